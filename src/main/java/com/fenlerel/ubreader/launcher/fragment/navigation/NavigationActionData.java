package com.fenlerel.ubreader.launcher.fragment.navigation;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A navigation action with its parameters, as it travels in an intent.
 */
public class NavigationActionData implements NavigationAction, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private HashMap<String, Object> parameters;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }
}
