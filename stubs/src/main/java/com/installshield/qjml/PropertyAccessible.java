// Stand-in for ISMP's com.installshield.qjml.PropertyAccessible: marks a type whose properties the host reads and writes.
package com.installshield.qjml;

public interface PropertyAccessible {
}
