/*
 * Aggregates what is shown about one school: a report result, the school id, score rows, basic
 * info, two lists of SchoolProEntity, count rows and a line score. It does not extend
 * BaseResponse, so it serves as the payload inside SchoolDetailResponse, ReportSchoolResponse and
 * CollectionDetail rather than as a response itself. Each list is stored and returned by the same
 * reference, and every field is null until its setter runs.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.ReportSchoolResultEntity;
import com.dravanix.volunteer.entity.SchoolInfoEntity;
import com.dravanix.volunteer.entity.SchoolNumEntity;
import com.dravanix.volunteer.entity.SchoolProEntity;
import com.dravanix.volunteer.entity.ScoreSchoolEntity;

import java.util.List;

public class SchoolDetail {

    private ReportSchoolResultEntity resultMap;
    private String schoolId;
    /**
     * Score rows are typed entities, while lineScore below is a plain string, so comparing the two
     * needs parsing by the caller.
     */
    private List<ScoreSchoolEntity> scoreList;
    private SchoolInfoEntity schoolInfo;
    /**
     * proNoList and trueList share the SchoolProEntity element type; nothing in this class decides
     * which items belong in which list, so that split comes entirely from whoever fills the
     * object.
     */
    private List<SchoolProEntity> proNoList;
    /**
     * Count rows are kept separately from the score rows, and nothing here requires the two lists
     * to have the same length or order.
     */
    private List<SchoolNumEntity> numList;
    private List<SchoolProEntity> trueList;
    private String lineScore;

    public String getLineScore() {
        return lineScore;
    }

    public void setLineScore(String lineScore) {
        this.lineScore = lineScore;
    }

    public List<SchoolProEntity> getTrueList() {
        return trueList;
    }

    public void setTrueList(List<SchoolProEntity> trueList) {
        this.trueList = trueList;
    }

    public ReportSchoolResultEntity getResultMap() {
        return resultMap;
    }

    public void setResultMap(ReportSchoolResultEntity resultMap) {
        this.resultMap = resultMap;
    }


    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public List<ScoreSchoolEntity> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreSchoolEntity> scoreList) {
        this.scoreList = scoreList;
    }

    public SchoolInfoEntity getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(SchoolInfoEntity schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public List<SchoolProEntity> getProNoList() {
        return proNoList;
    }

    public void setProNoList(List<SchoolProEntity> proNoList) {
        this.proNoList = proNoList;
    }

    public List<SchoolNumEntity> getNumList() {
        return numList;
    }

    public void setNumList(List<SchoolNumEntity> numList) {
        this.numList = numList;
    }
}
