/*
 * Maps a form code and a version number to a factory that builds the matching data extractor for
 * that form. The static block fills the outer map once, when the class loads, with seven form
 * codes. Each code points to a version map built by its own private helper. getDBExtractor looks
 * up the form, then the version, and asks the factory for a fresh extractor. Several versions
 * often share one factory instance, so a whole range of versions gets the same extractor class. A
 * new extractor is created on each call, so callers never share extractor state.
 */
package com.epam.sono.business.server.impl.fno.handler.f024;

import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F100V19Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F100V20_26Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F100V27Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F101V14_19Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F101V20Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F110V25_31Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F110V32Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F150V14Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F150V8_13Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F200V27_28Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F210V23Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F210V24Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F210V25_28Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F240V14V16Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F240V15Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F240V7Extractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.F240V8_13Extractor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DBExtractorBuilder {
    /**
     * The outer key is the form code string, such as "100.00", and the inner key is the form
     * version. Both levels are wrapped with Collections.synchronizedMap, so each single get and
     * put is synchronized. The maps are only written in the static block below.
     */
    private static Map<String, Map<Integer, IDBExtractorFactory>> forms = Collections.synchronizedMap(new HashMap<String,
            Map<Integer, IDBExtractorFactory>>());

    static {
        // This runs once when the class loads, before any getDBExtractor call can read the map.
        // Form 101 is registered under "101.04" while the other codes end in ".00", and a lookup
        // must use these exact strings.
        forms.put("100.00", Collections.synchronizedMap(getF100ExtractorsMap()));
        forms.put("101.04", Collections.synchronizedMap(getF101_04ExtractorsMap()));
        forms.put("110.00", Collections.synchronizedMap(getF110ExtractorsMap()));
        forms.put("150.00", Collections.synchronizedMap(getF150ExtractorsMap()));
        forms.put("200.00", Collections.synchronizedMap(getF200ExtractorsMap()));
        forms.put("210.00", Collections.synchronizedMap(getF210ExtractorsMap()));
        forms.put("240.00", Collections.synchronizedMap(getF240ExtractorsMap()));
    }

    /**
     * For form 100, version 19 and version 27 each have their own extractor, and versions 20
     * through 26 share one factory. For example, a request for 23 builds an F100V20_26Extractor.
     */
    private static Map<Integer, IDBExtractorFactory> getF100ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        versionsMap.put(19, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F100V19Extractor();
            }
        });
        // One factory object is stored under seven keys, but each createDBExtractor call still
        // returns a new extractor.
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F100V20_26Extractor();
            }
        };
        versionsMap.put(20, extractorFactory);
        versionsMap.put(21, extractorFactory);
        versionsMap.put(22, extractorFactory);
        versionsMap.put(23, extractorFactory);
        versionsMap.put(24, extractorFactory);
        versionsMap.put(25, extractorFactory);
        versionsMap.put(26, extractorFactory);
        versionsMap.put(27, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F100V27Extractor();
            }
        });
        return versionsMap;
    }

    /**
     * For form 101.04, versions 14, 15 and 17 to 19 share the F101V14_19Extractor factory, and
     * version 20 has its own. No key 16 is put, so getDBExtractor("101.04", 16) returns null.
     */
    private static Map<Integer, IDBExtractorFactory> getF101_04ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F101V14_19Extractor();
            }
        };
        versionsMap.put(14, extractorFactory);
        versionsMap.put(15, extractorFactory);
        versionsMap.put(17, extractorFactory);
        versionsMap.put(18, extractorFactory);
        versionsMap.put(19, extractorFactory);
        versionsMap.put(20, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F101V20Extractor();
            }
        });
        return versionsMap;
    }

    /**
     * For form 110, versions 25 to 31 map to one shared factory for F110V25_31Extractor, and
     * version 32 maps to F110V32Extractor.
     */
    private static Map<Integer, IDBExtractorFactory> getF110ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F110V25_31Extractor();
            }
        };
        versionsMap.put(25, extractorFactory);
        versionsMap.put(26, extractorFactory);
        versionsMap.put(27, extractorFactory);
        versionsMap.put(28, extractorFactory);
        versionsMap.put(29, extractorFactory);
        versionsMap.put(30, extractorFactory);
        versionsMap.put(31, extractorFactory);
        versionsMap.put(32, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F110V32Extractor();
            }
        });
        return versionsMap;
    }

    /**
     * For form 150, versions 8 to 13 share the F150V8_13Extractor factory. Versions 14 and 15 each
     * get a separate factory object, yet both create F150V14Extractor, so the two versions are
     * read with the same field names.
     */
    private static Map<Integer, IDBExtractorFactory> getF150ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F150V8_13Extractor();
            }
        };
        versionsMap.put(8, extractorFactory);
        versionsMap.put(9, extractorFactory);
        versionsMap.put(10, extractorFactory);
        versionsMap.put(11, extractorFactory);
        versionsMap.put(12, extractorFactory);
        versionsMap.put(13, extractorFactory);
        versionsMap.put(14, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F150V14Extractor();
            }
        });
        versionsMap.put(15, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F150V14Extractor();
            }
        });
        return versionsMap;
    }

    /**
     * For form 200, versions 27, 28 and 29 all use one factory that builds F200V27_28Extractor,
     * and these three are the only versions registered for this form.
     */
    private static Map<Integer, IDBExtractorFactory> getF200ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F200V27_28Extractor();
            }
        };
        versionsMap.put(27, extractorFactory);
        versionsMap.put(28, extractorFactory);
        versionsMap.put(29, extractorFactory);
        return versionsMap;
    }

    /**
     * For form 210, versions 23 and 24 each have a dedicated extractor, and versions 25 to 28
     * share one factory.
     */
    private static Map<Integer, IDBExtractorFactory> getF210ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        versionsMap.put(23, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F210V23Extractor();
            }
        });
        versionsMap.put(24, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F210V24Extractor();
            }
        });
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F210V25_28Extractor();
            }
        };
        versionsMap.put(25, extractorFactory);
        versionsMap.put(26, extractorFactory);
        versionsMap.put(27, extractorFactory);
        versionsMap.put(28, extractorFactory);
        return versionsMap;
    }

    /**
     * Form 240 has four groups: version 7 alone, versions 8 to 13 shared, versions 14 and 16
     * shared, and version 15 alone.
     */
    private static Map<Integer, IDBExtractorFactory> getF240ExtractorsMap() {
        Map<Integer, IDBExtractorFactory> versionsMap = new HashMap<Integer, IDBExtractorFactory>();
        versionsMap.put(7, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F240V7Extractor();
            }
        });
        IDBExtractorFactory extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F240V8_13Extractor();
            }
        };
        versionsMap.put(8, extractorFactory);
        versionsMap.put(9, extractorFactory);
        versionsMap.put(10, extractorFactory);
        versionsMap.put(11, extractorFactory);
        versionsMap.put(12, extractorFactory);
        versionsMap.put(13, extractorFactory);
        // Reassigning the local variable leaves the entries for 8 to 13 unchanged, because they
        // already hold a reference to the earlier factory. Only the puts that follow use the new
        // one.
        extractorFactory = new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F240V14V16Extractor();
            }
        };
        versionsMap.put(14, extractorFactory);
        versionsMap.put(16, extractorFactory);
        // Version 15 is put separately with a different extractor, so the factory shared by 14 and
        // 16 is not used for it.
        versionsMap.put(15, new IDBExtractorFactory() {
            public IDBDataExtractor createDBExtractor() {
                return new F240V15Extractor();
            }
        });
        return versionsMap;
    }

    /**
     * Looks up the version map for formCode, then the factory for version, and returns a newly
     * built extractor. formCode must be one of the seven codes registered above, because the
     * second get is chained directly on the result of the first. For a known form with an
     * unregistered version, such as "240.00" with 17, the method returns null.
     */
    public static IDBDataExtractor getDBExtractor(String formCode, Integer version) {
        IDBExtractorFactory idbExtractorFactory = forms.get(formCode).get(version);
        return idbExtractorFactory == null ? null : idbExtractorFactory.createDBExtractor();
    }

    /**
     * This private factory type is implemented by each anonymous class above, and each
     * implementation returns one concrete extractor class.
     */
    private interface IDBExtractorFactory {
        IDBDataExtractor createDBExtractor();
    }
}
