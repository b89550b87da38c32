/*
 * Maps an FNO form code to a resolver of KBK strings. The static initializer fills a synchronized
 * map with seven factories keyed by form code. Each lookup asks the matching factory for a new
 * resolver object, so two callers never receive the same instance.
 */
package com.epam.sono.business.server.impl.fno.handler.f024;

import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F100KBKResolver;
import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F101KBKResolver;
import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F110KBKResolver;
import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F150KBKResolver;
import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F200KBKResolver;
import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F210KBKResolver;
import com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers.F240KBKResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Билдер класса для получения  списка КБК из кодов дохода
 *
 */
public class KBKResolverBuilder {
	
	/**
	 * Written only in the static block below and read in getKBKResolver. Keys are form codes such
	 * as 240.00.
	 */
	private static Map<String, IKBKResolverFactory> cache = Collections.synchronizedMap(new HashMap<String, IKBKResolverFactory>());
	
	static{
		cache.put("101.04", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F101KBKResolver();
			}
		});
		cache.put("210.00", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F210KBKResolver();
			}
		});
		cache.put("200.00", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F200KBKResolver();
			}
		});
		cache.put("100.00", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F100KBKResolver();
			}
		});
		cache.put("110.00", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F110KBKResolver();
			}
		});
		cache.put("150.00", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F150KBKResolver();
			}
		});
		cache.put("240.00", new IKBKResolverFactory() {			
			@Override
			public IKBKResolver getKBKResolver() {
				return new F240KBKResolver();
			}
		});
	}
	
	/**
	 * The code must be one of the registered keys. For any other code, cache.get returns null and
	 * the call throws NullPointerException. For example, 240.00 yields a new F240KBKResolver.
	 */
	public static IKBKResolver getKBKResolver(String fnoCode){
		return cache.get(fnoCode).getKBKResolver();
	}
	/**
	 * Lets the map hold ways to build resolvers on demand instead of resolver instances.
	 */
	private static interface IKBKResolverFactory{
		public IKBKResolver getKBKResolver();
	}

}
