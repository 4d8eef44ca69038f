/*
 * Holds one shared instance of each composable lambda used by FunCompose and the debug page, so
 * each caller gets the same object on every recomposition instead of a new lambda. Each entry is
 * built by composableLambdaInstance with its own key, and all entries follow the same body shape:
 * check whether the call can be skipped, open a trace section if tracing is on, emit the content,
 * then close the section. The lambdas take a Composer and a changed-flags Int, and the RowScope
 * variants also take the row scope. lambda-2 nests lambda-1 as its content, which in turn draws
 * FunCompose.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import i2.h_2

import b0.f_2
import b0.g_2

import z.b_2

import widget.TitleBar

/**
 * <p> FunCompose 的单例，用于网罗乱七八糟的 composable
 */
internal object FunComposeSingletons {
    /**
     * Wraps the whole FunCompose screen. The body runs unless the masked flags equal 0x2 and the
     * composer is skipping. For example, maybeChanged = 3 gives 3 and 0xb = 3, which is not 2, so
     * it runs. maybeChanged = 2 gives 2, so it runs only when composer.skipping is false. Because
     * of the short-circuit, composer!! is reached only on the second case, and a null composer
     * fails there.
     */
    val `lambda-1`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -1164963514, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            // The trace calls are guarded so that no label string is passed when no trace is being
            // recorded. The key given to traceEventStart matches the key given to
            // composableLambdaInstance, which ties the trace section to this lambda.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1164963514,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-1.<anonymous> (FunCompose.kt:107)"
                )
            }
            // Uses the same composer, so the groups FunCompose emits nest inside this lambda's
            // group.
            FunCompose(composer, 0)
            // This must pair with the traceEventStart above. Both use the same isTraceInProgress
            // guard, so a section is closed only when one was opened.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the call is skipped, skipToGroupEnd keeps the content emitted earlier in this
            // group in place instead of rebuilding it.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Puts the FunCompose screen inside a Material Surface by passing lambda-1 as the surface
     * content.
     */
    val `lambda-2`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        738921003, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    738921003,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-2.<anonymous> (FunCompose.kt:106)"
                )
            }
            // lambda-1 is read from this object when the body runs, so the Surface always gets the
            // shared instance. Only the shape argument from h_2.g(0) and the content are supplied
            // in this call.
            Surface(
                null,
                null,
                0L,
                0L,
                h_2.g(0),
                0.0F,
                null,
                `lambda-1`,
                composer,
                12607488,
                111
            )
            // This closes the trace section opened for this lambda, after the Surface and
            // everything nested in it have been emitted.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Draws the title bar with the title "工作台", passing false and nulls for its other arguments.
     */
    val `lambda-3`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -235271573, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -235271573,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-3.<anonymous> (FunCompose.kt:127)"
                )
            }
            TitleBar(
                "工作台", false, null, null, null, composer, 0x36,
                0x1c
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This path is taken only when the changed flags allow a skip and the composer is
            // skipping.
            composer.skipToGroupEnd()
        }
    }

    /**
     * The RowScope variant uses mask 0x51 and compares against 0x10. For example, 0x12 and 0x51 =
     * 0x10, so the call can skip, while 0x11 gives 0x11 and always runs. The RowScope parameter is
     * not used by the body.
     */
    val `lambda-4`: Function3<RowScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            851164399,
            false
        ) { it: RowScope, composer: Composer?, maybeChanged: Int ->
            if ((maybeChanged and 0x51 != 0x10 || !composer!!.skipping)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        851164399,
                        maybeChanged,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-4.<anonymous> (FunCompose.kt:171)"
                    )
                }
                // Emits the fixed text "Hi", with every style argument left at its placeholder
                // value.
                Text(
                    "Hi", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer,
                    6, 0, 0x1fffe
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Gives the account input field its label "请输入账号". lambda-6 gives the password field "请输入密码"
     * in the same way.
     */
    val `lambda-5`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -1291729019, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1291729019,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-5.<anonymous> (FunCompose.kt:226)"
                )
            }
            Text(
                "请输入账号", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer,
                6, 0, 0x1fffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    val `lambda-6`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -1787287186, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1787287186,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-6.<anonymous> (FunCompose.kt:238)"
                )
            }
            Text(
                "请输入密码", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer,
                6, 0, 0x1fffe
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Holds the button label for the image preview dialog entry, and lambda-8 holds the SnackBar
     * entry. Both are row-scoped, so they are meant to sit inside a row such as a button's
     * content.
     */
    val `lambda-7`: Function3<RowScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            689490039,
            false
        ) { it: RowScope, composer: Composer?, maybeChanged: Int ->
            if ((maybeChanged and 0x51 != 0x10 || !composer!!.skipping)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        689490039,
                        maybeChanged,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-7.<anonymous> (FunCompose.kt:308)"
                    )
                }
                Text(
                    "图片预览弹框", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer,
                    6, 0, 0x1fffe
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    val `lambda-8`: Function3<RowScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1135027350,
            false
        ) { it: RowScope, composer: Composer?, maybeChanged: Int ->
            if ((maybeChanged and 0x51 != 0x10 || !composer!!.skipping)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1135027350,
                        maybeChanged,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-8.<anonymous> (FunCompose.kt:322)"
                    )
                }
                Text(
                    "SnackBar", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer,
                    6, 0, 0x1fffe
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    val `lambda-9`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        590442203, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    590442203,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-9.<anonymous> (FunCompose.kt:330)"
                )
            }
            // Draws the icon that g_2.a builds from b_2.a. The non-null content description gives
            // accessibility services a label to read.
            Icon(
                g_2.a(b_2.a),
                "Localized description",
                null,
                0L,
                composer,
                0x30,
                0xc
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    val `lambda-10`: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        1207376516, false
    ) { composer: Composer?, maybeChanged: Int ->
        if ((maybeChanged and 0xb != 0x2 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1207376516,
                    maybeChanged,
                    -1,
                    "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-10.<anonymous> (FunCompose.kt:335)"
                )
            }
            // The icon comes from f_2.a on the same b_2.a input. Its content description is null,
            // so accessibility services get no label for it.
            Icon(
                f_2.a(b_2.a),
                null,
                null,
                0L,
                composer,
                0x30,
                0xc
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Holds the "ok" label, used as a confirm action's row content.
     */
    val `lambda-11`: Function3<RowScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            570136188,
            false
        ) { it: RowScope, composer: Composer?, maybeChanged: Int ->
            if ((maybeChanged and 0x51 != 0x10 || !composer!!.skipping)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        570136188,
                        maybeChanged,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$FunComposeKt.lambda-11.<anonymous> (FunCompose.kt:463)"
                    )
                }
                Text(
                    "ok", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer,
                    6, 0, 0x1fffe
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This is the same skip path as the other lambdas, and it is taken only when the
                // masked flags equal 0x10 and the composer is skipping.
                composer.skipToGroupEnd()
            }
        }
}
