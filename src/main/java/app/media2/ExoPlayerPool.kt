package app.media2

import android.content.Context

import androidx.media3.exoplayer.ExoPlayer

/**
 * 主播放器池，负责管理所有 ExoPlayer 实例。
 */
object ExoPlayerPool {
  /** 播放器缓存池 */
  private val players: MutableList<ExoPlayer> = mutableListOf()
  
  /**
   * 创建新的播放器。
   * @param context 上下文
   * @return ExoPlayer 实例
   */
  fun createPlayer(context: Context): ExoPlayer {
    // Each player stays referenced here until releaseAll. The pool never hands out an existing
    // player.
    val player = ExoPlayer.Builder(context).build()
    players.add(player)
    return player
  }
  
  /**
   * 释放池中所有播放器。
   */
  fun releaseAll() {
    players.forEach { player ->
      player.stop()
      player.release()
    }
    // Clearing after release keeps a later releaseAll from touching players that are already
    // released.
    players.clear()
  }
}
