package com.pelnerex.smartword.task.student.classes.checkranklist.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.ClassRank;

import java.util.List;

/**
 * Converts the parsed rank-list reply into a ClassRank and supplies the motto text in English and
 * Chinese.
 */
public class TestRankResult extends HttpResult {
    Data data=new Data();

    public ClassRank getTestRank(){
        ClassRank result = new ClassRank();

        List<Rank> listRank = data.getList() ;
        // A missing list yields an empty ClassRank rather than null.
        if(listRank == null) {
            return result;
        }
        for(Rank rank : listRank){
            ClassRank.ClassRankEntry entry = new ClassRank.ClassRankEntry();
            result.addClasRankEntry(entry);

            // Each Rank field is copied as-is; study_duration becomes testDuration and
            // student_score becomes testScore.
            entry.rank = rank.getRank();
            entry.studentName = rank.getStudent_name();
            entry.isPresentUser = rank.getIs_present_user();
            entry.testScore = rank.getStudent_score();
            entry.testDuration = rank.getStudy_duration();
        }

        return result;
    }

    /**
     * The nested copy_writing wins even if its en is null, so with copy_writing {en: null} and
     * copy_writing_en "Go", this returns null.
     */
    public String getRankMottoEn(){
        if(data.copy_writing != null) {
            return data.copy_writing.getEn();
        } else {
            return data.getCopy_writing_en();
        }
    }

    public String getRankMottoCh(){
        if(data.copy_writing != null) {
            return data.copy_writing.getCh();
        } else {
            return data.getCopy_writing_ch();
        }
    }
}
