package com.bellano.ishield;

/**
 * The finder of the ArchiCAD package that a BIM Server hotfix can also update, looked up by its
 * fixed bean id "bellanoinstalledarchicadpackagefinderaction"; searchLocation names ArchiCAD's
 * folder.
 */
public class GSInstalledArchiCADPackageFinderAction extends GSInstalledProductFinderAction
{
}
