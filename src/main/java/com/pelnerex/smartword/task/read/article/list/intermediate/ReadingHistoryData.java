/*
 * Carries one reading-history entry as text fields, each starting as an empty string rather than
 * null. ReadingHistoryResult reads the private fields through their getters and reads no directly.
 */
package com.pelnerex.smartword.task.read.article.list.intermediate;

public class ReadingHistoryData {
        /**
         * Unlike the other fields, no is public and has no getter or setter; ReadingHistoryResult
         * passes it as the last argument of each summary view model.
         */
        public String no="";//标签前面的数字解释
        /**
         * Identifiers, counts and durations such as article_learning_id, word_num and use_duration
         * are all kept as strings, not numbers, and each setter stores its argument as given, null
         * included.
         */
        private String article_learning_id ="";
        private String status ="";
        private String title="";
        private String level="";
        private String accuracy="";
        private String tags="";
        private String word_num="";
        private String expect_duration="";
        private String use_duration="";

        public void setArticle_learning_id(String article_learning_id){
        this.article_learning_id = article_learning_id;
        }
        public String getArticle_learning_id(){
        return this.article_learning_id;
        }
        public void setStatus(String status){
        this.status = status;
        }
        public String getStatus(){
        return this.status;
        }
        public void setTitle(String title){
        this.title = title;
        }
        public String getTitle(){
        return this.title;
        }
        public void setLevel(String level){
        this.level = level;
        }
        public String getLevel(){
        return this.level;
        }
        public void setAccuracy(String accuracy){
        this.accuracy = accuracy;
        }
        public String getAccuracy(){
        return this.accuracy;
        }
        public void setTags(String tags){
        this.tags = tags;
        }
        public String getTags(){
        return this.tags;
        }
        public void setWord_num(String word_num){
        this.word_num = word_num;
        }
        public String getWord_num(){
        return this.word_num;
        }
        public void setExpect_duration(String expect_duration){
        this.expect_duration = expect_duration;
        }
        public String getExpect_duration(){
        return this.expect_duration;
        }
        public void setUse_duration(String use_duration){
        this.use_duration = use_duration;
        }
        public String getUse_duration(){
        return this.use_duration;
        }

}
