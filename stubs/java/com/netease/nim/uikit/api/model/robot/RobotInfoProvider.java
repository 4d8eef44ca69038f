// Stand-in for the NIM UI kit (a source module no registry serves): robot accounts; this stand-in has none.
package com.netease.nim.uikit.api.model.robot;

import java.util.ArrayList;
import java.util.List;

public class RobotInfoProvider {
    public List<String> getAllRobotAccounts() {
        return new ArrayList<>();
    }
}
