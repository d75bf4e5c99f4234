/*
 * Holds, in a nested class, the three string fields of the clickTodo2Done request body; each field
 * is set through its setter and has no getter here.
 */
package com.example.ocp.bean;

public class ClickTodoBean {

    /**
     * Body of clickTodo2Done: {"todoType":"READ","refId":...,"refType":...}.
     */
    public static class DataBean {

        private String todoType;
        private String refId;
        private String refType;

        public void setTodoType(String todoType) {
            this.todoType = todoType;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public void setRefType(String refType) {
            this.refType = refType;
        }
    }
}
