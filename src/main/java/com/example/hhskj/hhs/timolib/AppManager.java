package com.example.hhskj.hhs.timolib;

import com.example.hhskj.hhs.base.BaseManagerActivity;
import com.example.hhskj.hhs.base.BaseManagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open manager activities and fragments and hands each update to all of them.
 */
public class AppManager {
    private static AppManager instance;
    private final List<BaseManagerActivity> activities = new ArrayList<>();
    private final List<BaseManagerFragment> fragments = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(BaseManagerActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseManagerActivity activity) {
        activities.remove(activity);
    }

    public void addFragment(BaseManagerFragment fragment) {
        fragments.add(fragment);
    }

    public void removeFragment(BaseManagerFragment fragment) {
        fragments.remove(fragment);
    }

    /**
     * Copies the lists first, so a receiver may open or close screens while it is told.
     */
    public void update(Object data, String type) {
        for (BaseManagerActivity activity : new ArrayList<>(activities)) {
            activity.update(data, type);
        }
        for (BaseManagerFragment fragment : new ArrayList<>(fragments)) {
            fragment.update(data, type);
        }
    }
}
