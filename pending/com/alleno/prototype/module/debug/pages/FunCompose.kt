/*
 * Builds a debug screen of separate Jetpack Compose demos. FunCompose sets up a Scaffold whose
 * snackbar host draws CusSnackBar, then passes the Scaffold's content padding and the same
 * SnackbarHostState into PageContent. PageContent stacks the demos in one vertically scrolling
 * Column: a tip dialog, a view-model fetch with a spinner, linked text fields, a pager inside a
 * dialog, snackbars, a resizable flow grid, a like toggle, a lazy row whose first visible index is
 * mirrored into text, and a draggable box. Each demo keeps its own remembered state; the only
 * shared objects are the snackbar host state and the ApiCallViewModel. The host state must be one
 * object in both places so the close button in CusSnackBar can dismiss what PageContent shows.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alleno.prototype.module.debug.vm.ApiCallViewModel
import com.alleno.txutils.ktx.buttonShape
import com.alleno.txutils.ktx.withDebugStyle
import com.alleno.txutils.ui.theme.textPrimaryColor
import dialog.TipDialog
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import widget.DebugHeader

/**
 * Custom snackbar body that replaces the default one inside SnackbarHost.
 */
@Composable
fun CusSnackBar(
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("cus snackBar")
            Spacer(modifier = Modifier.weight(1f))
            // Dismissing the current snackbar makes the pending showSnackbar call return. When
            // nothing is shown, currentSnackbarData is null and the click does nothing.
            Button(onClick = { snackbarHostState.currentSnackbarData?.dismiss() }) {
                Text("x")
            }
        }
    }
}

/**
 * 展示Compose功能
 */
@Composable
fun FunCompose() {
    val changeColor by remember { mutableStateOf(false) }
    // bgColor moves toward the new target through an animation each time changeColor changes,
    // instead of jumping. The Scaffold uses it as its container colour.
    val bgColor by animateColorAsState(
        targetValue = if (changeColor) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
        label = ""
    )
    // Remembered so the same host survives recompositions. It is handed to both the SnackbarHost
    // and PageContent, so showing and dismissing act on one host.
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        topBar = { Text(text = "FunCompose") },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) {
                CusSnackBar(snackbarHostState)
            }
        },
        containerColor = bgColor
    ) { paddingValues ->
        PageContent(paddingValues, snackbarHostState)
    }
}

/**
 * Every parameter has a default, so this content can also be composed outside FunCompose with a
 * fresh host and the default view model.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PageContent(
    paddingValues: PaddingValues = PaddingValues(),
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    vm: ApiCallViewModel = viewModel(),
) {
    // The 10dp outer padding is added around the Scaffold padding applied inside the Column, so
    // content sits that much further in.
    Box(modifier = Modifier.padding(10.dp)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            DebugHeader()

            var showDialog by remember { mutableStateOf(false) }
            if (showDialog) {
                // The properties turn off back-press dismissal. The dialog closes through
                // onDismissRequest for other dismissals or through the confirm button, and both
                // reset showDialog.
                TipDialog(
                    onDismissRequest = { showDialog = false },
                    title = "Hi",
                    confirmText = "\u77e5\u9053\u4e86",
                    onConfirm = { showDialog = false },
                    properties = DialogProperties(dismissOnBackPress = false)
                )
            }
            Button(onClick = { showDialog = true }, shape = buttonShape()) {
                Text("showDialog")
            }

            var text by remember { mutableStateOf("") }
            var loading by remember { mutableStateOf(false) }
            Text(text = text, color = textPrimaryColor())
            val coroutineScope = rememberCoroutineScope()
            // loading is set before the coroutine starts, so the spinner appears on the next
            // frame. text and loading are updated together after fetchData returns inside the
            // coroutine. The scope is tied to this composition, so the work is cancelled if the
            // page leaves.
            Button(onClick = {
                loading = true
                coroutineScope.launch {
                    text = vm.fetchData()
                    loading = false
                }
            }, modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("fetchData")
                    if (loading) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .size(10.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 2.dp
                        )
                    }
                }
            }

            // 第一个输入框按“下一步”时把焦点移到密码框
            val focusRequester = remember { FocusRequester() }
            // KeyboardType.Number only picks the keyboard layout; the field still accepts any text
            // that reaches onValueChange.
            var account by remember { mutableStateOf("") }
            TextField(
                value = account,
                onValueChange = { account = it },
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                label = { Text("account") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusRequester.requestFocus() }),
                singleLine = true
            )
            // This field carries the focusRequester, so the account field's Next action moves
            // focus here.
            var password by remember { mutableStateOf("") }
            TextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth(),
                label = { Text("password") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                singleLine = true
            )

            var showSheet by remember { mutableStateOf(false) }
            // Created outside the Dialog, so the current page is kept when the dialog is closed
            // and reopened. pageCount is read from vm.items through the lambda.
            val pagerState = rememberPagerState(pageCount = { vm.items.size })
            var selectedIndex by remember { mutableIntStateOf(0) }
            if (showSheet) {
                Dialog(
                    onDismissRequest = { showSheet = false },
                    properties = DialogProperties(usePlatformDefaultWidth = true)
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Card {
                            HorizontalPager(state = pagerState) { page ->
                                Text(text = vm.items[page].toString())
                            }
                            // Copies the pager's current page into selectedIndex, which is also
                            // remembered outside the dialog. For example, swiping to page 2 and
                            // pressing the button shows 2 on it.
                            Button(onClick = { selectedIndex = pagerState.currentPage }) {
                                Text(text = selectedIndex.toString())
                            }
                        }
                    }
                }
            }
            Button(onClick = { showSheet = true }, shape = buttonShape()) {
                Text("showSheet")
            }

            val snackbarScope = rememberCoroutineScope()
            Button(onClick = {
                // 已有 snackbar 在显示时不再重复弹出
                if (snackbarHostState.currentSnackbarData == null) {
                    snackbarScope.launch {
                        // showSnackbar suspends until the snackbar is dismissed or times out, so
                        // it must run in a launched coroutine.
                        snackbarHostState.showSnackbar("snackBar")
                    }
                }
            }, shape = buttonShape()) {
                Text("showSnackBar")
            }

            // Starts at 3 boxes and has no lower bound. repeat runs zero times for zero or
            // negative counts, so at -2 it takes three presses of plus to bring back one box.
            var counter by remember { mutableIntStateOf(3) }
            Row {
                IconButton(onClick = { counter++ }) {
                    Text("+")
                }
                IconButton(onClick = { counter-- }) {
                    Text("-")
                }
            }
            // animateContentSize comes before the background and padding, so the green area grows
            // and shrinks smoothly when a box wraps onto a new row or leaves one.
            FlowRow(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .withDebugStyle()
                    .background(Color.Green)
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each box shows its 0-based index, so counter 3 yields boxes labelled 0, 1 and 2.
                repeat(counter) { index ->
                    Box(
                        modifier = Modifier
                            .size(80.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(MaterialTheme.colorScheme.tertiaryContainer),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = index.toString(), color = Color.White, textAlign = TextAlign.Center)
                    }
                }
            }

            var liked by remember { mutableStateOf(false) }
            IconButton(onClick = { liked = !liked }) {
                Icon(
                    imageVector = if (liked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = "like"
                )
            }

            // Rebuilt on every recomposition of PageContent with the 40 labels "0" through "39".
            val list = ArrayList<String>()
            for (i in 0 until 40) {
                list.add(i.toString())
            }
            // Remembered so the scroll position survives recomposition and can be read by the
            // effect below.
            val lazyListState = rememberLazyListState()
            LazyRow(
                modifier = Modifier
                    .background(Color.Green)
                    .fillMaxWidth()
                    .height(100.dp),
                state = lazyListState,
                contentPadding = PaddingValues(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(list) { item ->
                    Text(text = item)
                }
            }
            var firstVisibleText by remember { mutableStateOf("") }
            // 监听列表第一个可见项的变化
            LaunchedEffect(Unit) {
                // LaunchedEffect keyed on Unit starts this collector once each time the content
                // enters composition. snapshotFlow emits the current index at once and then only
                // when it changes, so scrolling within one item leaves the text alone.
                snapshotFlow { lazyListState.firstVisibleItemIndex }.collect {
                    firstVisibleText = it.toString()
                }
            }
            Text(text = firstVisibleText)

            var offsetX by remember { mutableStateOf(0f) }
            var offsetY by remember { mutableStateOf(0f) }
            // The offset lambda reads offsetX and offsetY during layout, so dragging moves the box
            // without recomposing. Offset comes first, so the debug style, background and size all
            // move with it. Values are rounded to whole pixels, so 12.6 becomes 13.
            Box(
                modifier = Modifier
                    .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                    .withDebugStyle()
                    .background(Color.Blue)
                    .size(50.dp)
                    .pointerInput(Unit) {
                        // Consuming each change keeps the enclosing verticalScroll from also
                        // scrolling while the box is dragged. Drag deltas accumulate, so the box
                        // follows the finger from wherever it was last left.
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            offsetX += dragAmount.x
                            offsetY += dragAmount.y
                        }
                    }
            )
        }
    }
}
