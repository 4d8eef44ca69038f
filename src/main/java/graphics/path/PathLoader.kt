package graphics.path

/**
 * Every subclass shares one library load, which runs once at class initialization.
 */
abstract class PathLoader {
  // Loads the native path library when the class is initialized.
  private companion object {
    init {
      System.loadLibrary("androidx.graphics.path")
    }
  }
}
