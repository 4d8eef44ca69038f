/*
 * Serializable department node. Only id is in the data-class constructor, so equals, hashCode,
 * copy and toString use id alone.
 */
package com.alleno.prototype.module.contacts.model

import java.io.Serializable

data class UnionDeptBean(var id: String) : Serializable {
    var type: String? = null
    var union_id: String? = null
    var main_hospital_id: String? = null
    var parent_id: String? = null
    var parent_dept_code: String? = null
    var dept_code: String? = null
    var name: String? = null
    var desc: String? = null
    var dept_name: String? = null
    /**
     * child and child_dept both nest this same type, forming a tree.
     */
    var child: List<UnionDeptBean>? = null
    var child_dept: List<UnionDeptBean>? = null

}
