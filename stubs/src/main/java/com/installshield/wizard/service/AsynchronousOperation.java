// Stand-in for ISMP's com.installshield.wizard.service.AsynchronousOperation: work a service does for its caller,
// known by its key.
package com.installshield.wizard.service;

public abstract class AsynchronousOperation {
    private final OperationKey key;

    public AsynchronousOperation(String name, AbstractServiceImplementor implementor) {
        key = new OperationKey(name);
    }

    public OperationKey getKey() {
        return key;
    }

    public abstract void execute();
}
