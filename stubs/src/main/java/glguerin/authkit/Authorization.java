// Stands in for glguerin.authkit.Authorization, as GSMacAuthenticationService calls it.
package glguerin.authkit;

public interface Authorization
{
	/**
	 * Runs the command with administrator rights; null when it could not be started.
	 */
	Process execPrivileged(String[] command, String prompt, String iconPath);

	void detach(boolean appliesToShared);
}
