// Stand-in for ISMP's com.installshield.wizard.service.system.SystemUtilService: system tasks of this machine.
package com.installshield.wizard.service.system;

public class SystemUtilService {
}
