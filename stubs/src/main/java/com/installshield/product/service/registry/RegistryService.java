// Stand-in for ISMP's com.installshield.product.service.registry.RegistryService: the software objects of the
// installed products, kept in an XML file (system property ismp.registry; default ~/.ismp/registry.xml).
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.ServiceException;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RegistryService {
    private List<SoftwareObject> objects;

    private static File file() {
        return new File(System.getProperty("ismp.registry", System.getProperty("user.home") + "/.ismp/registry.xml"));
    }

    public void initializeRegistry() throws ServiceException {
        objects = new ArrayList<SoftwareObject>();
        if (!file().exists())
            return;
        try (XMLDecoder in = new XMLDecoder(new FileInputStream(file()))) {
            for (Object o : (Object[]) in.readObject())
                objects.add((SoftwareObject) o);
        } catch (IOException | RuntimeException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void finalizeRegistry() throws ServiceException {
        file().getParentFile().mkdirs();
        try (XMLEncoder out = new XMLEncoder(new FileOutputStream(file()))) {
            out.writeObject(list().toArray(new SoftwareObject[0]));
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    private List<SoftwareObject> list() throws ServiceException {
        if (objects == null)
            initializeRegistry();
        return objects;
    }

    public String[] getAllSoftwareObjectUIDs() throws ServiceException {
        Set<String> uids = new LinkedHashSet<String>();
        for (SoftwareObject o : list())
            uids.add(o.getKey().getUID());
        return uids.toArray(new String[0]);
    }

    public SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException {
        List<SoftwareObject> found = new ArrayList<SoftwareObject>();
        for (SoftwareObject o : list())
            if (o.getKey().getUID().equals(uid))
                found.add(o);
        return found.toArray(new SoftwareObject[0]);
    }

    public SoftwareObjectKey[] getSoftwareObjectKeysWithParent(SoftwareObjectKey parent) throws ServiceException {
        List<SoftwareObjectKey> found = new ArrayList<SoftwareObjectKey>();
        for (SoftwareObject o : list())
            if (o.getParent() != null && o.getParent().getUID().equals(parent.getUID()))
                found.add(o.getKey());
        return found.toArray(new SoftwareObjectKey[0]);
    }

    public void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        for (SoftwareObject o : new ArrayList<SoftwareObject>(list()))
            if (o.getKey() == key || o.getKey().getUID().equals(key.getUID()) && sameVersion(o.getKey(), key))
                objects.remove(o);
    }

    private static boolean sameVersion(SoftwareObjectKey a, SoftwareObjectKey b) {
        return a.getVersion().getMajor().equals(b.getVersion().getMajor()) && a.getVersion().getMinor().equals(b.getVersion().getMinor())
            && a.getVersion().getMaintenance().equals(b.getVersion().getMaintenance()) && a.getVersion().getUpdate().equals(b.getVersion().getUpdate());
    }
}
