/*
 * Shows one level of a contact directory: a list of child departments, then the doctors at that
 * level, and an optional strip of already-picked doctors at the bottom. The screen's state lives
 * in UnionDeptViewModel. initData hands it the launch intent, onResume asks it to refresh the
 * selection, and the composables read its lists and send clicks back to it. Tapping a department
 * opens a new instance of this same screen for that department through start, so deeper levels
 * stack as separate activities. When extraFlag is set, doctor rows act as checkboxes instead of
 * opening a profile.
 */
package com.alleno.prototype.module.contacts.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.alleno.prototype.common.base.BaseActivity
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.module.contacts.model.UnionDeptBean
import com.alleno.txutils.ktx.clipAvatar
import com.alleno.txutils.ui.theme.AppTheme
import com.alleno.txutils.ui.theme.bgGray
import com.alleno.txutils.ui.theme.text

import contactpicker.DoctorSelection

import contacts.viewmodel.UnionDeptViewModel

import widget.compose.CusTopAppBar

/**
 * The opt-in covers the GlideImage calls used for department icons and doctor avatars.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class ContactMultiUnionDeptListActivity : BaseActivity() {

    /**
     * Every composable below uses this one instance: rows read its flags and lists and clicks call
     * into it, so the screen keeps no list state of its own.
     */
    val viewModel: UnionDeptViewModel by viewModels()

    private var deptName: String? = null

    /**
     * Page reads the view model directly, so it shows whatever lists the view model holds until
     * loadFromIntent has supplied data.
     */
    override fun beforeOnCreate(savedInstanceState: Bundle?) {
        super.beforeOnCreate(savedInstanceState)
        setContent {
            AppTheme {
                Page()
            }
        }
    }

    /**
     * Preview wrapper that draws the full page inside a lightly elevated Surface.
     */
    @Preview
    @Composable
    private fun PagePre() {
        AppTheme {
            Surface(tonalElevation = 1.dp) {
                Page()
            }
        }
    }

    /**
     * Departments and doctors share one scrolling column with departments first, so a level that
     * has both lists its sub-departments above its doctors.
     */
    @Composable
    internal fun Page() {
        val unionDepts = viewModel.unionDepts
        val doctors = viewModel.doctors
        val selectedDoctors = viewModel.selectedDoctors

        Scaffold(
            containerColor = bgGray,
            topBar = {
                CusTopAppBar(title = viewModel.parentDept?.name ?: viewModel.parentDept?.dept_name ?: "医联体通讯录")
            }
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // Department rows carry no key, so Compose tracks them by list position.
                    itemsIndexed(unionDepts) { index, item ->
                        ItemDept(item)
                    }
                    // Doctor rows are keyed by id, or by the object's hash when id is null, so row
                    // state follows the doctor rather than its position; two doctors with the same
                    // id would produce duplicate keys.
                    itemsIndexed(
                        doctors,
                        key = { index, item -> item.id ?: item.hashCode() }
                    ) { index, item ->
                        ItemUser(doctor = item)
                    }
                }
                // The picked strip appears only in multi-select mode and only once at least one
                // doctor is selected. With extraFlag false it stays hidden even if the selection
                // is not empty.
                if (viewModel.extraFlag && selectedDoctors.isNotEmpty()) {
                    LazyRow(modifier = Modifier.fillMaxWidth()) {
                        items(selectedDoctors) {
                            ItemUserSelect(
                                it,
                                modifier = Modifier.size(width = 70.dp, height = 70.dp),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Preview of a department row built from a bean with only its first constructor argument set.
     */
    @Preview
    @Composable
    private fun ItemDeptPre() {
        AppTheme {
            ItemDept(UnionDeptBean("1"))
        }
    }

    @Composable
    internal fun ItemDept(belong: UnionDeptBean, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primary)
                .clickable(
                    onClick = {
                        start(belong, null, viewModel.extraFlag)
                    }
                )
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // belong.type is used as the image model; if loading fails, the default department
            // drawable is shown instead.
            GlideImage(
                model = belong.type,
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .padding(5.dp)
                    .clipAvatar(),
                failure = placeholder(com.alleno.prototype.R.drawable.ic_contact_dept),
            )
            // The label falls back from name to dept_name to "--" and is cut to a single line with
            // an ellipsis.
            Text(
                text = belong.name ?: belong.dept_name ?: "--",
                color = text,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(start = 5.dp)
            )
        }
    }

    /**
     * Preview of a doctor row for a doctor with only a name set.
     */
    @Preview
    @Composable
    private fun ItemUserPre() {
        AppTheme {
            ItemUser(ContactDoctor().also {
                it.name = "xx"
            })
        }
    }

    /**
     * Tile in the bottom strip for a doctor who is already picked. Tapping it opens that doctor's
     * profile and does not unselect them.
     */
    @Composable
    internal fun ItemUserSelect(doctor: ContactDoctor, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier.clickable(
                onClick = {
                    ContactInfoActivity.startByUser(doctor)
                }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .padding(5.dp)
                    .clipAvatar(),
                contentAlignment = Alignment.Center
            ) {
                // With no avatar URL, null or empty, the tile shows the first character of the
                // name on a colour picked by gender. Gender 0 uses def_sex_0 and any other value
                // uses def_sex_1. For example, name "Li" with gender 0 gives "L" on def_sex_0, and
                // a null name gives an empty coloured box.
                if (doctor.avatar.isNullOrEmpty()) {
                    Text(
                        text = doctor.name?.firstOrNull()?.toString() ?: "",
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                if (doctor.gender == 0) colorResource(
                                    com.alleno.prototype.R.color.def_sex_0
                                ) else
                                    colorResource(com.alleno.prototype.R.color.def_sex_1)
                            ),
                        color = Color.White,
                        fontSize = 30.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 2.em,
                    )
                } else {
                    // The avatar is cropped to fill the clipped 70 dp box.
                    GlideImage(
                        model = doctor.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clipAvatar(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    /**
     * Preview of a selected-doctor tile for a doctor with only a name set.
     */
    @Preview
    @Composable
    private fun ItemUserSelectPre() {
        AppTheme {
            ItemUserSelect(ContactDoctor().also {
                it.name = "xx"
            })
        }
    }

    /**
     * One doctor row; both its click action and its leading check icon depend on extraFlag.
     */
    @Composable
    internal fun ItemUser(doctor: ContactDoctor, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primary)
                .clickable(
                    onClick = {
                        if (viewModel.extraFlag) {
                            // In multi-select mode a tap toggles this doctor through the view
                            // model; otherwise it opens the contact detail screen.
                            viewModel.toggleDoctor(doctor)
                        } else {
                            ContactInfoActivity.startByUser(doctor)
                        }
                    }
                )
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (viewModel.extraFlag) {
                // The checked state comes from DoctorSelection's list via contains. It therefore
                // relies on ContactDoctor equality and on that list reflecting what toggleDoctor
                // changed.
                Image(
                    painter = painterResource(
                        if (DoctorSelection.getSelectedDoctors().contains(
                                doctor
                            )
                        ) com.alleno.prototype.R.drawable.ic_select_true
                        else com.alleno.prototype.R.drawable.ic_select_false
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .padding(5.dp)
                    .clipAvatar(),
                contentAlignment = Alignment.Center
            ) {
                // Same initial-letter fallback as the selected tile, but smaller and bold to fit
                // the 50 dp avatar.
                if (doctor.avatar.isNullOrEmpty()) {
                    Text(
                        text = doctor.name?.firstOrNull()?.toString() ?: "",
                        modifier = Modifier
                            .size(50.dp)
                            .background(
                                if (doctor.gender == 0) colorResource(
                                    com.alleno.prototype.R.color.def_sex_0
                                ) else
                                    colorResource(com.alleno.prototype.R.color.def_sex_1)
                            ),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 2.em
                    )
                } else {
                    GlideImage(
                        model = doctor.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(50.dp)
                            .clipAvatar()
                    )
                }
            }
            // Doctor names have no line limit or ellipsis here, unlike department labels.
            Text(
                text = (doctor.name ?: "--"),
                color = text,
                fontSize = 16.sp,
                modifier = Modifier.padding(start = 5.dp)
            )
        }
    }

    /**
     * Passes the launch intent to the view model so it can read the extras that start attached.
     */
    override fun initData() {
        viewModel.loadFromIntent(intent)
    }

    /**
     * The selection is re-read each time the screen returns to the front, for example after coming
     * back from a deeper department level.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshSelected()
    }

    companion object {
        /**
         * 联系人-多院区- 下部门
         *  @param parent 上级部门信息
         *  @param deptId_or_corp 医院id-根据医院/当前医联体id-根据医联体
         */
        @JvmStatic
        fun start(
            parent: UnionDeptBean?,
            deptId_or_corp: String?, // 跳转进来-第一级部门 传当前医联体或医院id
            extraFlag: Boolean //是否拉去多选数据
        ) {
            // The intent is built from the current top activity, so start needs no Context
            // argument and can be called from a row inside this screen.
            val intent = Intent(
                ActivityUtils.getTopActivity(), ContactMultiUnionDeptListActivity::class.java
            )
            // parent is null at the first level, and UnionDeptBean must be serializable or
            // parcelable for this extra. param1 carries the hospital or alliance id and param2 the
            // multi-select flag. The receiving side has to read these same plain string keys.
            intent.putExtra("parentDept", parent)
            intent.putExtra("param1", deptId_or_corp)
            intent.putExtra("param2", extraFlag)
            ActivityUtils.startActivity(intent)
        }

    }

}
