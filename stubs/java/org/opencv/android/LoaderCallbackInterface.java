// Stand-in for OpenCV's loader callback (dropped from the served OpenCV 4.9): result of loading the library.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
