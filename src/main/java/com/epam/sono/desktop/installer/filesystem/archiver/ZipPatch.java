/*
 * Extends ZipFile to look entries up through a name-to-index table built once at construction,
 * reaching private ZipFile internals by reflection. The constructor first resolves the internal
 * file handle field, the static entry-by-index and entry-free methods, and the constructors of
 * ZipEntry and the inner entry stream. It then walks every index, records each entry name against
 * its index and frees the temporary handle. getEntry and getInputStream turn a name back into an
 * index and fetch a fresh native handle from it. Deflated data is read through an inner
 * InflaterInputStream whose Inflater instances are pooled and reused.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * ZipFile that indexes entries by name and reads them lazily through the
 * native ZipFile internals.
 */
public class ZipPatch extends ZipFile {

	/**
	 * Maps an entry name to its Integer position in the archive and is filled only by the
	 * constructor; a repeated name keeps the last index seen.
	 */
	protected Hashtable entries;

	protected Field fldJzfile;
	protected Method getNextEntry;
	protected Method freeEntry;
	protected Constructor conZipFileInputStream;
	protected Constructor conZipEntry;

	public ZipPatch(String name) throws IOException, ZipPatchException {
		this(new File(name), ZipFile.OPEN_READ);
	}

	public ZipPatch(File file) throws IOException, ZipPatchException {
		this(file, ZipFile.OPEN_READ);
	}

	public ZipPatch(File file, int mode) throws IOException, ZipPatchException {
		super(file, mode);

		try {
			// Access the ZipFile internals via reflection

			// Get the ZipFile fields and methods
			fldJzfile = ZipFile.class.getDeclaredField("jzfile");
			if (fldJzfile != null) {
				fldJzfile.setAccessible(true);
			}

			getNextEntry = ZipFile.class.getDeclaredMethod("getNextEntry",
					new Class[] { Long.TYPE, Integer.TYPE });
			if (getNextEntry != null) {
				getNextEntry.setAccessible(true);
			}

			try {
				freeEntry = ZipFile.class.getDeclaredMethod("freeEntry",
						new Class[] { Long.TYPE, Long.TYPE });
			} catch (NoSuchMethodException e) {
				// freeEntry is optional; without it entries are not freed
			}
			if (freeEntry != null) {
				freeEntry.setAccessible(true);
			}

			// Get the ZipFile.ZipFileInputStream constructor
			conZipFileInputStream = Class.forName(
					"java.util.zip.ZipFile$ZipFileInputStream")
					.getDeclaredConstructor(
							new Class[] { ZipFile.class, Long.TYPE, Long.TYPE,
									ZipFile.class });
			if (conZipFileInputStream != null) {
				conZipFileInputStream.setAccessible(true);
			}

			// Get the ZipEntry constructor
			conZipEntry = ZipEntry.class.getDeclaredConstructor(new Class[] { Long.TYPE });
			if (conZipEntry != null) {
				conZipEntry.setAccessible(true);
			}

			// Index all zip entries of this file by name
			int count = size();
			Long jzfile = getJzfile();
			Long jzentry;
			// Initial capacity equals the entry count with load factor 1.0, so filling the table
			// does not trigger a rehash.
			entries = new Hashtable(count, 1.0F);
			for (int i = 0; i < count; i++) {
				// Each handle fetched here is freed right after its name is read, so the index
				// keeps only names and positions.
				jzentry = getNextEntry(jzfile, i);
				if (jzentry == null) {
					throw new InternalError("jzentry == null");
				}
				ZipEntry ze = newZipEntry(jzentry);
				entries.put(ze.getName(), new Integer(i));
				freeEntry(jzfile, jzentry);
			}
		} catch (NoSuchFieldException e) {
			throw new ZipPatchException();
		} catch (NoSuchMethodException e) {
			throw new ZipPatchException();
		} catch (ClassNotFoundException e) {
			throw new ZipPatchException();
		} catch (IllegalAccessException e) {
			throw new ZipPatchException();
		} catch (InvocationTargetException e) {
			throw new ZipPatchException();
		} catch (InstantiationException e) {
			throw new ZipPatchException();
		}
	}

	/**
	 * Returns null for a name absent from the index, and also when reflection fails, after
	 * printing the error. Otherwise a fresh native handle is fetched by index, wrapped into a
	 * ZipEntry and freed again before returning.
	 */
	public ZipEntry getEntry(String file) {

		Long jzentry = null;
		ZipEntry zipEntry = null;
		try {
			jzentry = getJzentry(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jzentry == null) {

			return null;
		}
		try {
			zipEntry = newZipEntry(jzentry);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (jzentry != null) {
				freeEntry(getJzfile(), jzentry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zipEntry;
	}

	public InputStream getInputStream(ZipEntry entry) throws IOException {
		try {
			Long jzentry = getJzentry(entry.getName());
			Long jzfile = getJzfile();
			if (jzfile == null) {
				return null;
			} else {
				if (jzentry == null) {
					return null;
				}
			}
			// The compression method comes from the caller's entry object, while the data handle
			// is looked up by that entry's name. Deflated entries get the pooled-inflater stream,
			// stored ones the raw entry stream.
			switch (entry.getMethod()) {
			case (ZipEntry.DEFLATED):
				return new PKZipInputStream(newZipFileInputStream(jzentry));
			case (ZipEntry.STORED):
				return newZipFileInputStream(jzentry);
			default:
				throw new ZipException("invalid compression method");
			}
		} catch (IllegalAccessException e) {
			throw new IOException("Could not patch ZipFile.");
		} catch (InvocationTargetException e) {
			throw new IOException("Could not patch ZipFile.");
		} catch (InstantiationException e) {
			throw new IOException("Could not patch ZipFile.");
		}

	}

	/**
	 * Names not in the index give null; otherwise a new native handle is fetched on every call.
	 */
	protected Long getJzentry(String filename) throws IllegalAccessException,
			InvocationTargetException {
		Integer index = (Integer) entries.get(filename);

		if (index == null) {
			return null;
		}
		return getNextEntry(this.getJzfile(), index);
	}

	protected Long getNextEntry(Long jzfile, int index)
			throws IllegalAccessException, InvocationTargetException {
		// Called with no target object, which works only because the reflected method is static;
		// the int index is boxed to match its int parameter.
		return (Long) getNextEntry.invoke(null, new Object[] { jzfile,
				new Integer(index) });
	}

	protected void freeEntry(Long jzfile, Long jzentry)
			throws IllegalAccessException, InvocationTargetException {
		// When the method was not found at construction, the call is skipped silently.
		if (freeEntry != null) {
			freeEntry.invoke(null, new Object[] { jzfile, jzentry });
		}
	}

	protected ZipEntry newZipEntry(Long jzentry)
			throws InstantiationException, IllegalAccessException,
			InvocationTargetException {
		return (ZipEntry) conZipEntry.newInstance(new Object[] { jzentry });
	}

	protected InputStream newZipFileInputStream(Long jzentry)
			throws InstantiationException, IllegalAccessException,
			InvocationTargetException {
		// The arguments follow the looked-up constructor signature (ZipFile, long, long, ZipFile):
		// this instance, the current file handle, the entry handle and this instance again.
		return (InputStream) conZipFileInputStream.newInstance(new Object[] {
				this, getJzfile(), jzentry, this });
	}

	protected Long getJzfile() throws IllegalAccessException {
		return (Long) fldJzfile.get(this);
	}

	/**
	 * Inflates raw deflate data, since pooled Inflaters are created in nowrap mode, and hands its
	 * Inflater back to the pool on close.
	 */
	class PKZipInputStream extends InflaterInputStream {
		public PKZipInputStream(InputStream in) {
			super(in, getInflater());
		}

		private boolean isClosed = false;

		/**
		 * Guarded by isClosed, so a second close neither pools the same Inflater twice nor closes
		 * the source again.
		 */
		public void close() throws IOException {
			if (!isClosed) {
				releaseInflater(inf);
				in.close();
				isClosed = true;
			}
		}

		private boolean eof;

		/**
		 * Once the dummy byte has been supplied, another refill means the compressed data ended
		 * early, so it fails instead of feeding more padding.
		 */
		protected void fill() throws IOException {
			if (eof) {
				throw new EOFException("Unexpected end of ZLIB input stream");
			}
			len = in.read(buf, 0, buf.length);
			if (len == -1) {
				// Feed a dummy byte so the inflater can finish
				buf[0] = 0;
				len = 1;
				eof = true;
			}
			inf.setInput(buf, 0, len);
		}

		/**
		 * Reports 0 once the inflater side has reached its end. Otherwise it passes through the
		 * source stream's estimate, which counts compressed bytes, not inflated ones.
		 */
		public int available() throws IOException {
			return (super.available() == 0 ? 0 : in.available());
		}
	}

	/**
	 * Holds every Inflater released by a closed stream of this archive and is never trimmed.
	 */
	private ArrayList inflaters = new ArrayList();

	/**
	 * Reuses the most recently released Inflater after a reset, or creates a nowrap one when the
	 * pool is empty; the list is locked, so concurrent streams never take the same instance.
	 */
	private Inflater getInflater() {
		synchronized (inflaters) {
			if (inflaters.size() == 0) {
				return new Inflater(true);
			} else {
				Inflater inf = (Inflater) inflaters.remove(inflaters.size() - 1);
				inf.reset();
				return inf;
			}
		}
	}

	private void releaseInflater(Inflater inf) {
		synchronized (inflaters) {
			inflaters.add(inf);
		}
	}
}
