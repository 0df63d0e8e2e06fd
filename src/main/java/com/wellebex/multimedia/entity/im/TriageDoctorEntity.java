/*
 * Holds one recommended doctor as a plain serializable item in a triage list. It does not extend
 * the message base class, so it has no message id and uses Object's equality.
 */
package com.wellebex.multimedia.entity.im;

import java.io.Serializable;

/**
 * 分诊推荐的医生
 */
public class TriageDoctorEntity implements Serializable {
    /**
     * Boxed, so the id stays null until it is set.
     */
    private Long docId;
    private String docName;
    /**
     * Stored as given, with no check or lookup.
     */
    private String docTitle;

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

}
