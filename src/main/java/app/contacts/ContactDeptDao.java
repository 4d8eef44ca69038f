/*
 * Room DAO for cached contact departments, where each department row belongs to one section. It
 * writes rows in bulk, clears them by section or completely, and reads them by section, parent or
 * code, or by a name pattern.
 */
package app.contacts;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.alleno.prototype.module.contacts.model.ContactDept;

import java.util.List;

/**
 * The departments of the sections' contact lists (table ContactDept).
 */
@Dao
public interface ContactDeptDao {
    @Upsert
    void insertAll(List<? extends ContactDept> items);

    @Query("select * from contactdept")
    List<ContactDept> getAll();

    /**
     * Removes one section's departments so that section can be written again with insertAll
     * without touching the others.
     */
    @Query("delete from contactdept where section_id = :section_id")
    void deleteBySection(String section_id);

    @Query("delete from contactdept")
    void deleteAll();

    /** All departments of a section. */
    @Query("select * from contactdept where section_id = :sectionId")
    List<ContactDept> getDeptsBySectionId(String sectionId);

    /** The departments of a section whose parent is not in that section. */
    @Query("select * from contactdept where section_id = :section_id and (parent_dept_id isnull or (parent_dept_id not in (select dept_id from contactdept where section_id = :section_id)))")
    List<ContactDept> getRootDepts(String section_id);

    /**
     * Children are matched inside one section, so a parent id shared with another section does not
     * pull in that section's departments.
     */
    @Query("select * from contactdept where parent_dept_id = :parentDeptId and section_id = :sectionId")
    List<ContactDept> getChildDepts(String parentDeptId, String sectionId);

    /** deptName is a LIKE pattern. */
    @Query("select * from contactdept where dept_name like :deptName")
    List<ContactDept> searchDeptsByName(String deptName);

    /**
     * Unlike getChildDepts, this matches the parent across every section.
     */
    @Query("select * from contactdept where parent_dept_id = :parentDeptId")
    List<ContactDept> getDeptsByParentId(String parentDeptId);

    /**
     * More than one row can share a code, for example when the same department appears in several
     * sections, so a list is returned.
     */
    @Query("select * from contactdept where dept_code = :dept_code")
    List<ContactDept> getDeptsByCode(String dept_code);
}
