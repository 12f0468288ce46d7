package com.installshield.product;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class is used to hold a table of locations and the number of bytes 
 * requested at each location.
 *
 */
public class RequiredBytesTable implements PropertyAccessible {
	/**
	 * Location to a Long byte count. A location missing from the table reads as 0 bytes.
	 */
	private Hashtable requiredBytes = new Hashtable();
	/**
	 * Adds the contents of the specifed <code>RequiredBytesTable</code>
	 * into the current table.
	 *
	 * @param table Table of required bytes.
	 */
	public void addBytes(RequiredBytesTable table) {		
		Enumeration locations = table.locations();
		while(locations.hasMoreElements()) {
			String location = (String) locations.nextElement();
			addBytes(location, table.getBytes(location));
		}
	}
	
	/**
	 * Adds the required bytes to a location.  
	 * 
	 * @param location Key of location to add bytes to.
	 * @param bytes Bytes to add to location.
	 */
	public void addBytes(String location, long bytes) {
		// Adds to the running total, so two calls of 100 and 50 leave 150. A negative count lowers
		// it, and the sum is not guarded against long overflow.
		requiredBytes.put(location, new Long(bytes + getBytes(location)));
	}
	
	/**
	 * Clears all requested bytes from a location.
	 * 
	 * @param location Location to clear.
	 */
	public void clearLocation(String location) {
		requiredBytes.remove(location);
	}
	
	/**
	 * Flattens table based on comparing each location to a list of
	 * partition names.
	 * 
	 * Basically this loops over all locations and determines the
	 * partition each one is on.  The requested size is then added
	 * to that partition's entry.
	 *
	 * @param partitionNames Valid partition names.
	 * @return A new table flattened to the partition names.
	 */

        public RequiredBytesTable consolidate(String[] partitionNames) {
            return consolidate(partitionNames, "");
        }
        
        /**
         * Like <code>consolidate(String[])</code>, but resolves the partition of each location
         * through the given <code>FileService</code>.
         */
	public RequiredBytesTable consolidate(String[] partitionNames, FileService fileservice) throws ServiceException {
		return consolidate(partitionNames, "", fileservice);
	}
	
	/**
	 * Like <code>consolidate(String[])</code>, with a default partition passed to the partition lookup.
	 */
	public RequiredBytesTable consolidate(String[] partitionNames, String defaultPartition) {
		// Seeding every partition with 0 first means each given partition appears in the result,
		// even one with no bytes requested.
		RequiredBytesTable flat = new RequiredBytesTable();
		
		// populate table.  This is necessary or you may be missing some
		// locations
		for (int i = 0; i < partitionNames.length; i++) {
			flat.addBytes(partitionNames[i], 0);
		}

		// loop over requested locations and increment the requested
		// amount for the partition each one is on
		Enumeration locations = requiredBytes.keys();
		while(locations.hasMoreElements()) {
			String location = (String) locations.nextElement();
			
			// A location that matches no partition is still counted, under whatever name the
			// lookup returns, so the result can hold keys outside partitionNames.
			String partitionName = getPartitionName(location, partitionNames, defaultPartition);			
			flat.addBytes(partitionName, 
				((Long)requiredBytes.get(location)).longValue());
		}
		
		return flat;
	}
	
        /** returns the partition name of the path; on non-Windows systems it is looked up under /Volumes, else "/" */
	private String getPartitionName(String path, String[] partitionNames, String defaultPartition) {
	    // Any os.name not starting with "Windows" takes the /Volumes path, including non-Mac
	    // systems.
	    String osName = System.getProperty("os.name");
	    if ( osName.startsWith("Windows") ) {
		return FileUtils.getPartitionName(path, partitionNames, defaultPartition);
	    }
	    else {
		return getPartitionNameImplMac(path, partitionNames, defaultPartition);
	    }
	}
	
	/**
	 * defaultPartition is ignored here. A path maps to the volume it is on, "/Volumes/<name>" or below.
	 */
	private String getPartitionNameImplMac(String path, String[] partitionNames, String defaultPartition) {
	    String partName = "/";
	    for (int i = 0; i < partitionNames.length; i++) {
		if (path.equals("/Volumes/" + partitionNames[i]) || path.startsWith("/Volumes/" + partitionNames[i] + "/")) {
		    return partitionNames[i];
		}
	    }
	    return partName;
	}
	
	/**
	 * Like <code>consolidate(String[], String)</code>, but resolves the partition of each location
	 * through the given <code>FileService</code>.
	 */
	public RequiredBytesTable consolidate(String[] partitionNames, String defaultPartition, FileService fileservice) throws ServiceException {
		RequiredBytesTable flat = new RequiredBytesTable();
		
		// populate table.  This is necessary or you may be missing some
		// locations
		for (int i = 0; i < partitionNames.length; i++) {
			flat.addBytes(partitionNames[i], 0);
		}

		// loop over requested locations and increment the requested
		// amount for the partition each one is on
		Enumeration locations = requiredBytes.keys();
		while(locations.hasMoreElements()) {
			String location = (String) locations.nextElement();
			
			String partitionName = fileservice.getPartitionName(location, partitionNames, defaultPartition);			
			flat.addBytes(partitionName, 
				((Long)requiredBytes.get(location)).longValue());
		}
		
		return flat;
	}
	
	/**
	 * Gets the total amount of bytes requested for a specified location
	 * 
	 * @param location Location of bytes requested.
	 * @return Total bytes requested for location.
	 */
	public long getBytes(String location) {
		Long bytes = (Long) requiredBytes.get(location);
		if(bytes == null)
			return 0;
		return bytes.longValue();
	}
	
	/**
	 * Returns a <code>String</code> representation of the required bytes
	 * for each location.
	 *
	 * @return required bytes for each location
	 */
	public String getRequiredBytesAsString() {
		// The format is location, tab, count, with lines split by newline and no trailing newline.
		// Hashtable key order is unspecified, so line order can differ between calls.
		StringBuffer buff = new StringBuffer();

		Enumeration locations = requiredBytes.keys();
		// The first entry is written without a leading newline, so an empty table yields an empty
		// string.
		if(locations.hasMoreElements()) {
			String location = (String) locations.nextElement();
			long bytes = getBytes(location);
			buff.append(location + "\t" + bytes);
		}
		
		while(locations.hasMoreElements()) {
			String location = (String) locations.nextElement();
			long bytes = getBytes(location);
			buff.append("\n" + location + "\t" + bytes);
		}
		
		return buff.toString();
	}
	
	/**
	 * Returns the amount of total bytes requested for all locations.
	 *
	 * @return Total number of bytes represented for table.
	 */
	public long getTotalBytes() {
		long total = 0;
		
		Enumeration locations = requiredBytes.keys();
		while(locations.hasMoreElements()) {
			// Summed as long with no overflow check.
			total += ((Long)requiredBytes.get(locations.nextElement())).longValue();
		}
		
		return total;
	}
       	/**
	 * Returns true if the specified location exists in the table.  This 
	 * doesn't imply that there are any required bytes for the location.
	 *
	 * @param location Location to check.
	 */
	public boolean locationExists(String location) {
		return requiredBytes.containsKey(location);
	}
	
	/**
	 * Returns the locations for this table.
	 * 
	 * @return locations
	 */
	public Enumeration locations() {
		return requiredBytes.keys();
	}

	/**
	 * Sets the required bytes based on a string.  The format should
	 * be the same as returned from <code>getRequiredBytesAsString</code>.
	 *
	 * @param requiredBytesAsString Table of required bytes.
	 */
	public void setRequiredBytesAsString(String requiredBytesAsString) {
		// Lines are added to the current contents, not swapped in for them, so reading the same
		// string twice doubles every count. A location holding a tab or newline does not
		// round-trip. A line with no tab makes substring throw on index -1. A non-numeric count
		// throws NumberFormatException.
		StringTokenizer tok = new StringTokenizer(requiredBytesAsString, 
			"\n");
		while(tok.hasMoreTokens()) {
			String token = tok.nextToken();
			int spaceLoc = token.indexOf("\t");
			String location = token.substring(0, spaceLoc);
			long bytes = (new Long(token.substring(spaceLoc + 1))).
				longValue();
			addBytes(location, bytes);
		}
	}
	
	/**
	 * Returns string rep of object.
	 *
	 * @return String rep of object.
	 */
	@Override
	public String toString() {
		return("RequiredBytesTable: {" + getRequiredBytesAsString() + "}");
	}		
}
