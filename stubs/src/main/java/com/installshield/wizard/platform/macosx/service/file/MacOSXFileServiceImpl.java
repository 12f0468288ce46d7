// Stand-in for ISMP's com.installshield.wizard.platform.macosx.service.file.MacOSXFileServiceImpl: the macOS file
// service; the launcher writer loads it by name to know that it may set the bundle's file modes.
package com.installshield.wizard.platform.macosx.service.file;

import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

public class MacOSXFileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {
}
