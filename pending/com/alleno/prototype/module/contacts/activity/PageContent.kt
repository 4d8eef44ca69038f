/*
 * Builds the body of the department and doctor contact page as a composable function object that
 * receives the scaffold padding. A search view sits at the top. Below it is either an empty-state
 * message or one lazy list with departments followed by doctors. Both come from snapshot lists, so
 * changes to them recompose the page. When the activity's view model reports multi-select mode, a
 * bottom bar shows the doctors in doctorList and a confirm button that calls finishWithResult with
 * the activity.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.module.contacts.model.UnionDeptBean

import com.alleno.txutils.ktx.buttonShape
import com.alleno.txutils.ui.theme.ColorExtend

/**
 * Implementing the composable function type lets an instance be passed wherever content taking
 * PaddingValues is expected. depts and doctors fill the main list, and doctorList holds the
 * current selection.
 */
private class PageContent(
    val depts: SnapshotStateList<UnionDeptBean>,
    val doctors: SnapshotStateList<ContactDoctor>,
    val activity: ContactMultiUnionDeptListActivity,
    val doctorList: SnapshotStateList<ContactDoctor>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Only the top inset from the caller is applied, so the column starts below the top bar.
        Column(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .fillMaxSize()
        ) {

            // The factory runs once, when the view first enters composition. No update block is
            // given, so recomposition leaves the search view as created.
            AndroidView(factory = {
                SearchViewFactory(activity)
            })
            // The empty state shows only when both lists are empty; a single non-empty list is
            // enough to show the list.
            if (depts.isEmpty() && doctors.isEmpty()) {
                // weight(1F) lets the box take only the height left over, so the bottom bar below
                // stays on screen.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1F), contentAlignment = Alignment.Center
                ) {
                    Text(text = "暂无数据", color = ColorExtend.text)
                }
            } else {
                // As with the empty box, weight(1F) limits the list to the remaining height above
                // the bottom bar.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1F),
                    verticalArrangement = Arrangement.spacedBy(1.dp)
                ) {

                    // Departments come first, then doctors, in the same scrolling list with a 1 dp
                    // gap between rows.
                    items(depts) {
                        UnionDeptContent(it, activity)
                    }

                    // The index and the whole doctors list are passed instead of the item itself.
                    itemsIndexed(doctors) { index, _ ->
                        DoctorContent(index, doctors, activity)
                    }


                }
            }
            // 多选时底部显示已选列表和确认按钮
            if (activity.viewModel.isMultiSelect()) {
                Row(
                    modifier = Modifier
                        .background(ColorExtend.bgGray),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Takes the width left after the confirm button, so the button keeps its size
                    // while the row of selections scrolls.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1F)
                    ) {

                        items(doctorList) {

                            // Each entry receives the shared selection list along with its own
                            // doctor.
                            SelectedDoctorContent(doctorList, it, activity)

                        }
                    }

                    Button(
                        onClick = {
                            finishWithResult(activity)
                        },
                        modifier = Modifier
                            .heightIn(min = 70.dp)
                            .padding(5.dp),
                        shape = buttonShape(),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The label reads doctorList.size, so it follows the selection; for
                        // example, three selected doctors show 确认(3).
                        Text(text = "确认(${doctorList.size})", fontSize = 10.sp, maxLines = 1)
                    }

                }
            }
        }
    }

}
