package com.example.ocp.bean;

/**
 * Body of requestTodoForMeTodo.
 */
public class TodoRequestBean {
}
