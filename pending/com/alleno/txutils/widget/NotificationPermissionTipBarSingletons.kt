/*
 * Holds five composable lambdas that are each created once, when the object initializes, so every
 * read of a getter returns the same function instance. Each lambda follows one pattern. First it
 * checks whether to skip. Then it brackets its body with trace events keyed by its own integer.
 * Then it makes one content call. Three lambdas render NotificationPermissionTipBar with the same
 * arguments, one renders AppTheme with the first lambda as its content, and one makes a single
 * call through l0_2.b. Only the first, second and fifth are readable from outside, through the
 * getters at the end.
 */
package com.alleno.txutils.widget

import androidx.compose.material3.l0_2
import androidx.compose.material3.n0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.alleno.txutils.ui.theme.AppTheme
import s0.l_2

// 定义 ComposableSingletons 单例以持有需要缓存的 composable lambda 实例
// 每个 lambda 封装为私有变量，部分通过 getter 暴露
object NotificationPermissionTipBarSingletons {
    // 作用：缓存第 1 个 composable 实例
    private val tipBarLambda1 = m0.c_2.b(1358494344, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.h()) {
            // The body is skipped when the changed bits under mask 0xb equal exactly 2 and
            // composer.h() returns true. For example, changed = 2 gives 2 and 0xb = 2 and can
            // skip, while changed = 3 gives 3 and always runs the body.
            composer.J()
        } else {
            if (isTraceInProgress()) {
                // The start event reuses the integer key given to m0.c_2.b above, and
                // traceEventEnd closes it under the same isTraceInProgress check after the content
                // call.
                traceEventStart(1358494344, changed, -1, "com.alleno.txutils.widget.ComposableSingletons" +
                        "\$NotificationPermissionTipBarKt.lambda-1.<anonymous> (NotificationPermissionTipBar.kt:62)")
            }
            // Passes null, changed flags 0 and a last argument of 1, the same arguments used in
            // the third and fourth lambdas.
            NotificationPermissionTipBar(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
    // 作用：缓存第 2 个 composable 实例
    // 将第 1 个缓存 lambda 作为主题内容传入
    private val tipBarLambda2 = m0.c_2.b(-1011127790, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1011127790, changed, -1, "com.alleno.txutils.widget.ComposableSingletons" +
                        "\$NotificationPermissionTipBarKt.lambda-2.<anonymous> (NotificationPermissionTipBar.kt:61)")
            }
            // The body runs at composition time, after this object has finished initializing, so
            // reading TipBarLambda1 here returns the already stored first instance. 48 and 1 are
            // the flag arguments handed to AppTheme.
            AppTheme(null, TipBarLambda1, composer, 48, 1) // 引用第 1 个缓存 lambda
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Same shape as tipBarLambda1 but with its own key and trace label, so it is a separate cached
     * instance and does not reuse the first.
     */
    private val tipBarLambda3 = m0.c_2.b(-2137395461, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2137395461, changed, -1, "com.alleno.txutils.widget.ComposableSingletons" +
                        "\$NotificationPermissionTipBarKt.lambda-3.<anonymous> (NotificationPermissionTipBar.kt:74)")
            }
            NotificationPermissionTipBar(null, composer, 0, 1) // 调用默认参数版本
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Another separate instance with the same content call as the first and third lambdas,
     * distinguished only by its key and trace label.
     */
    private val tipBarLambda4 = m0.c_2.b(-1022733039, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1022733039, changed, -1, "com.alleno.txutils.widget.ComposableSingletons" +
                        "\$NotificationPermissionTipBarKt.lambda-4.<anonymous> (NotificationPermissionTipBar.kt:82)")
            }
            NotificationPermissionTipBar(null, composer, 0, 1) // 作用：调用默认参数版本
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    // 作用：创建并缓存一个半透明图标的 lambda
    private val dividerLambda = m0.c_2.b(1991051341, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                // After the optional trace start, the body makes one call to l0_2.b with changed
                // flags 432, reading one of its arguments from the composer.
                traceEventStart(
                    1991051341, changed, -1, "com.alleno.txutils.widget.ComposableSingletons" +
                            "\$NotificationPermissionTipBarKt.lambda-5.<anonymous> (NotificationPermissionTipBar.kt:137)"
                )
            }
            // 作用：绘制图标，透明度 50%，颜色取自主题
            l0_2.b(b0.b_2.a(z.b_2.a), null, v0.a_2.a(l_2.a_6, 0.5f), n0_2.a.a(composer, n0_2.b).z(), composer, 432, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Getters return the stored fields directly, so nothing is rebuilt on access.
     */
    val TipBarLambda1: Function2<Composer, Int, Unit>
        get() = tipBarLambda1
    val TipBarLambda2: Function2<Composer, Int, Unit>
        get() = tipBarLambda2
    val DividerLambda: Function2<Composer, Int, Unit>
        /**
         * 对外暴露缓存的图标 lambda
         */
        get() = dividerLambda
}
