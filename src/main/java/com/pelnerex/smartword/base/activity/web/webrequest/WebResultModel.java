/*
 * Carries the outcome of a web request as a status word plus result text. The word is the TYPE
 * constant's lowercase name, so COMPLETE is stored as "complete".
 */
package com.pelnerex.smartword.base.activity.web.webrequest;

public class WebResultModel {

        private String type = "";
        private String result = "";

        /**
         * A null type throws NullPointerException here, because its name is read directly.
         */
        public WebResultModel(TYPE type, String result){
            this.type = type.name;
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getType() {
            return this.type;
        }

        public void setType(TYPE type) {
            this.type = type.name;
        }

        public enum TYPE{
            COMPLETE("complete"),//结束，请求完成，并把结果带回去
            INTERCEPT("intercept"),//拦截，执行另外操作
            FAILURE("failure"),//失败，请求失败，并把错误信息带回去
            CANCEL("cancel");//取消，请求被取消

            /**
             * getType returns this lowercase string, not the constant's uppercase name().
             */
            private String name;
            private TYPE(String name){
                this.name = name;
            }
        }
}
