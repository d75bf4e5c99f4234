/*
 * Wraps the updateQmsTodo request body in a nested class; its two fields are written only through
 * setters and have no getters.
 */
package com.example.ocp.bean;

public class UpdateQmsTodoBean {

    /**
     * Body of updateQmsTodo: {"doneFlag":1,"todoId":...}.
     */
    public static class DataBean {

        private int doneFlag;
        private String todoId;

        public void setDoneFlag(int doneFlag) {
            this.doneFlag = doneFlag;
        }

        public void setTodoId(String todoId) {
            this.todoId = todoId;
        }
    }
}
