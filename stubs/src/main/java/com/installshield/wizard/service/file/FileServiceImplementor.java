// Stand-in for ISMP's com.installshield.wizard.service.file.FileServiceImplementor: marks a platform's file service.
package com.installshield.wizard.service.file;

public interface FileServiceImplementor {
}
