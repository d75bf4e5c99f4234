package com.example.ocp.bean;

import java.util.List;

/**
 * data of the search-history reply: {"keyWords":[...]}.
 */
public class HistoryBean {

    private List<String> keyWords;

    public List<String> getKeyWords() {
        return keyWords;
    }
}
