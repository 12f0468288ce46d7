// Stand-in for ISMP's com.installshield.util.jvm.Instructions: the steps a launcher follows, in order.
package com.installshield.util.jvm;

import java.util.ArrayList;
import java.util.List;

public class Instructions {
    private final List<String> steps = new ArrayList<String>();

    public void add(String step) {
        steps.add(step);
    }
}
