/*
 * Keeps one shared list of FmDictVm entries: init builds the instance around a list and
 * getInstance returns it, which is null until init runs.
 */
package com.dalbevex.broker.bean;

import com.dalbevex.api.bean.FmDictVm;

import java.util.ArrayList;
import java.util.List;

public class SingleFinanceOrderFileType {

    private List<FmDictVm> fileTypelist = new ArrayList<>();

    private static SingleFinanceOrderFileType instance;

    public List<FmDictVm> getFileTypelist() {
        return fileTypelist;
    }

    public void setFileTypelist(List<FmDictVm> fileTypelist) {
        this.fileTypelist = fileTypelist;
    }

    private SingleFinanceOrderFileType(List<FmDictVm> list) {
        fileTypelist = list;
    }

    public static SingleFinanceOrderFileType getInstance() {
        return instance;
    }

    public static void init(List<FmDictVm> list) {
        // Each call replaces the previous instance, and a null list overwrites the empty default
        // list.
        instance = new SingleFinanceOrderFileType(list);
    }

}
