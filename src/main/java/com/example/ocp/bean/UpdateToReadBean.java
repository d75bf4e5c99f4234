package com.example.ocp.bean;

public class UpdateToReadBean {

    /**
     * An item of the updateToRead body: {"todoId":...}.
     */
    public static class DataBean {

        private String todoId;

        public void setTodoId(String todoId) {
            this.todoId = todoId;
        }
    }
}
