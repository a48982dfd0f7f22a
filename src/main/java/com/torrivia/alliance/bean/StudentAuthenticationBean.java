/*
 * Gathers a student's authentication details: name, ID card number, a university, a department, a
 * major and an education level each held as an id and a name, school year, and two picture paths.
 * It is Serializable but declares no serialVersionUID, so the JVM derives the id from the class
 * shape. Adding or renaming a field therefore breaks reading older serialized forms.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class StudentAuthenticationBean implements Serializable{

    private String name;
    /**
     * An identity card number held as plain text. It is written out with the rest of the object
     * whenever the bean is serialized.
     */
    private String idCardno;
    /**
     * Each id is stored apart from its matching name, and nothing here keeps a pair consistent.
     * Setting one leaves the other as it was.
     */
    private String univId;
    private String univName;
    private String univDepartmentId;
    private String univDepartmentName;
    private String univMajorId;
    private String univMajorName;
    private String univEducationId;
    private String univEducationName;
    private String schoolYear;
    /**
     * Two separate picture paths, each null until set. Nothing here checks that they point to
     * existing files.
     */
    private String stuPicPath1;
    private String stuPicPath2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardno() {
        return idCardno;
    }

    public void setIdCardno(String idCardno) {
        this.idCardno = idCardno;
    }

    public String getUnivId() {
        return univId;
    }

    public void setUnivId(String univId) {
        this.univId = univId;
    }

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getUnivDepartmentId() {
        return univDepartmentId;
    }

    public void setUnivDepartmentId(String univDepartmentId) {
        this.univDepartmentId = univDepartmentId;
    }

    public String getUnivDepartmentName() {
        return univDepartmentName;
    }

    public void setUnivDepartmentName(String univDepartmentName) {
        this.univDepartmentName = univDepartmentName;
    }

    public String getUnivMajorId() {
        return univMajorId;
    }

    public void setUnivMajorId(String univMajorId) {
        this.univMajorId = univMajorId;
    }

    public String getUnivMajorName() {
        return univMajorName;
    }

    public void setUnivMajorName(String univMajorName) {
        this.univMajorName = univMajorName;
    }

    public String getUnivEducationId() {
        return univEducationId;
    }

    public void setUnivEducationId(String univEducationId) {
        this.univEducationId = univEducationId;
    }

    public String getUnivEducationName() {
        return univEducationName;
    }

    public void setUnivEducationName(String univEducationName) {
        this.univEducationName = univEducationName;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getStuPicPath1() {
        return stuPicPath1;
    }

    public void setStuPicPath1(String stuPicPath1) {
        this.stuPicPath1 = stuPicPath1;
    }

    public String getStuPicPath2() {
        return stuPicPath2;
    }

    public void setStuPicPath2(String stuPicPath2) {
        this.stuPicPath2 = stuPicPath2;
    }
}
