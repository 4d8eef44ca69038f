package app.contacts;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;
import androidx.room.Upsert;

import com.alleno.prototype.module.contacts.model.ContactDoctor;

import java.util.List;

/**
 * The doctors of the sections' contact lists (table ContactDoctor, one row per doctor and
 * section). A keyword is a LIKE pattern matched against name, pinyin, username and employee id.
 */
@Dao
public interface ContactDoctorDao {
    @Upsert
    void insertAll(List<? extends ContactDoctor> doctors);

    @Upsert
    void insert(ContactDoctor... doctors);

    @Update
    void update(ContactDoctor doctor);

    @Update
    void updateDoctors(List<? extends ContactDoctor> doctors);

    @Query("delete from contactdoctor where section_id = :sectionId")
    void deleteBySectionId(String sectionId);

    @Query("delete from contactdoctor")
    void deleteAll();

    /** The rows of one doctor, by username (IM account). */
    @Query("select * from contactdoctor where username = :username")
    List<ContactDoctor> findByCode(String username);

    /** The rows of one doctor, by employee id (the username without its hospital prefix). */
    @Query("select * from contactdoctor where employee_id = :employeeId")
    List<ContactDoctor> queryByCodeWithoutPrefix(String employeeId);

    /** The rows of one doctor, by server user id. */
    @Query("select * from contactdoctor where id = :userId")
    List<ContactDoctor> getByUserId(String userId);

    @Query("select * from contactdoctor where name like :keyword or pinyin like :keyword or username like :keyword or employee_id like :keyword")
    List<ContactDoctor> searchByKeyword(String keyword);

    @Query("select * from contactdoctor where section_id = :sectionId and (name like :keyword or pinyin like :keyword or username like :keyword or employee_id like :keyword)")
    List<ContactDoctor> searchInTeam(String sectionId, String keyword);

    @Query("select * from contactdoctor where dept_code = :deptCode and section_id = :sectionId and (name like :keyword or pinyin like :keyword or username like :keyword or employee_id like :keyword)")
    List<ContactDoctor> searchInDeptAndTeam(String deptCode, String sectionId, String keyword);

    /** The doctors of a department, in every section. */
    @Query("select * from contactdoctor where dept_code = :deptCode")
    List<ContactDoctor> getDoctorsByDeptCode(String deptCode);

    /** The doctors of a department in one section. */
    @Query("select * from contactdoctor where section_id = :sectionId and dept_code = :deptCode")
    List<ContactDoctor> getDoctorsByCodeAndTeam(String sectionId, String deptCode);

    /** The given doctors (by username) of a department, in every section. */
    @Query("select * from contactdoctor where username in (:usernames) and dept_code = :deptCode")
    List<ContactDoctor> searchDoctorsByDept(List<String> usernames, String deptCode);

    /** The given doctors (by username) of a department in one section. */
    @Query("select * from contactdoctor where username in (:usernames) and section_id = :sectionId and dept_code = :deptCode")
    List<ContactDoctor> searchDoctorsByCodeAndTeam(List<String> usernames, String sectionId, String deptCode);

    /** The given doctors (by username) of one section. */
    @Query("select * from contactdoctor where username in (:usernames) and section_id = :sectionId")
    List<ContactDoctor> searchDoctorsByTeam(List<String> usernames, String sectionId);

    /** The doctors (by username) that are in both lists, in every section. */
    @Query("select * from contactdoctor where username in (:enableUsernames) and username in (:usernames)")
    List<ContactDoctor> searchDoctorsByTeamAndDept(List<String> enableUsernames, List<String> usernames);
}
