/*
 * Renders one entry of a lazy list of APPConfigParam as a padded, rounded, clickable card that
 * holds an icon followed by a two-line text with the entry's name and value. The lazy list calls
 * invoke with an index into items, and a tap passes that entry to onItemClick through
 * ConfigClickAction. Inside invoke, a Box node is opened and a Row node is opened inside it. The
 * Icon and Text are emitted as children of the Row, and then both nodes are closed in reverse
 * order, so the start and end calls must stay paired and nested.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alleno.txutils.network.model.APPConfigParam

/**
 * 配置项列表的条目内容 Composable lambda：可点击的圆角卡片，显示图标以及配置名称和值
 */
class ConfigItemContent(
    private val items: List<APPConfigParam>,
    private val onItemClick: (APPConfigParam) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Builds dirty from changed. Each parameter whose bits in changed are still zero is checked
     * against the composer and marked as changed or unchanged. The body then either runs or skips
     * to the end of its group.
     */
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty: Int
        // When changed and 6 is 0, the state of the scope is not yet known and the composer is
        // asked. For example, changed = 0 with an unchanged scope gives dirty = 2.
        if (changed and 6 == 0) {
            dirty = changed or (if (composer.changed(lazyItemScope)) 4 else 2)
        } else {
            dirty = changed
        }
        // The same check is made for index in the 0x30 bits. Continuing the example, an unchanged
        // index adds 16, so dirty = 18.
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With dirty = 18, dirty and 0x93 is 18, which differs from 146, so shouldExecute is
        // passed true. Only a masked value of exactly 146 passes false.
        if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // index must lie within items. An index outside that range throws before any group or
            // node is opened.
            val item = items[index]
            // Every group and node opened below is closed at the end of this branch: endNode for
            // the Row, endNode for the Box, then endReplaceGroup.
            composer.startReplaceGroup(-1003750281)
            // The clip comes after the padding and before background and clickable. As a result,
            // both the colour fill and the tap area take the 10 dp rounded shape, inset 10 dp from
            // the list edges.
            val cardModifier = Modifier.fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)
                .clip(RoundedCornerShape(10.dp))
            val theme = MaterialTheme
            val themeStable = MaterialTheme.`$stable`
            // ConfigClickAction receives onItemClick together with the current item, so a tap
            // reports the entry drawn in this card.
            val clickableModifier = cardModifier
                .background(theme.getColorScheme(composer, themeStable).a())
                .clickable(onClick = ConfigClickAction(onItemClick, item))

            // Box 节点
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.o(), false)
            val boxKeyHash = currentCompositeKeyHash(composer, 0)
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxMaterializeMod = materializeModifier(composer, clickableModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val nodeFactory = nodeCompanion.Constructor
            // Creating a node needs a compatible applier; otherwise invalidApplier is called.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new ComposeUiNode is created. On recomposition, the node
            // already at this position is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val boxUpdate = Updater<ComposeUiNode>(composer)
            boxUpdate.set(boxPolicy, nodeCompanion.SetMeasurePolicy)
            boxUpdate.set(boxLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val boxSetBlock = nodeCompanion.SetCompositeKeyHash
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered one, so an unchanged hash is not set again on each recomposition.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, boxSetBlock)
            }
            boxUpdate.set(boxMaterializeMod, nodeCompanion.SetModifier)
            val boxScope = BoxScopeInstance

            // Row 节点
            val rowModifier = Modifier.padding(10.dp)
            // The Row sits inside the Box with 10 dp padding, which keeps the icon and text away
            // from the card's rounded edges.
            val rowAlignment = Alignment.Companion.i()
            val rowPolicy = rowMeasurePolicy(Arrangement.e(), rowAlignment, composer, 48)
            val rowKeyHash = currentCompositeKeyHash(composer, 0)
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowMaterializeMod = materializeModifier(composer, rowModifier)
            val rowNodeFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // This repeats the Box's create-or-reuse sequence, and the resulting Row becomes the
            // Box's child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            val rowUpdate = Updater<ComposeUiNode>(composer)
            rowUpdate.set(rowPolicy, nodeCompanion.SetMeasurePolicy)
            rowUpdate.set(rowLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val rowSetBlock = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, rowSetBlock)
            }
            rowUpdate.set(rowMaterializeMod, nodeCompanion.SetModifier)
            val rowScope = RowScopeInstance
            // The icon is a fixed 50 dp square with an empty content description.
            Icon(
                c0.a_2.a(z.c_2.a),
                "",
                Modifier.size(50.dp),
                theme.getColorScheme(composer, themeStable).F(),
                composer,
                432,
                0
            )
            // Name and value are joined with a newline so they show on two lines. For example,
            // name env and value test give env, a line break, then test.
            val titleText = item.name + "\n" + item.value
            val textAlign = TextAlign.Companion.a()
            val fontSize = 20.sp
            Text(
                titleText,
                Modifier.wrapContentHeight(Alignment.Companion.i()).padding(10.dp),
                0L,
                fontSize,
                null,
                null,
                null,
                0L,
                null,
                textAlign,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3120,
                0,
                130548
            )
            // Closes the Row first and the Box second, the reverse of the order in which they were
            // opened.
            composer.endNode()
            composer.endNode()
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the previously emitted card stays as it was.
            composer.skipToGroupEnd()
        }
    }
}
