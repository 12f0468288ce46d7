// Stand-in for ISMP's com.installshield.wizard.service.OperationKey: names an operation a service started.
package com.installshield.wizard.service;

public class OperationKey {
    private final String name;

    public OperationKey(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
