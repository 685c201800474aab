package com.syvelio.log;

/**
 * Nested classes mirror the dotted property key, so a key is written as COM.SYVELIO.LOGGER.NAME.
 */
public final class CommonConstantsPropkeys {
	public static final class COM {
		public static final class SYVELIO {
			// common package for loggers.
			public static final class LOGGER {
				// data source configuration
				public static final String DATASOURCE_JNDI_NAME = "com.syvelio.logger.common.datasource.DATASOURCE_JNDI_NAME";
				public static final String META_DATASOURCE_JNDI_NAME = "com.syvelio.logger.common.datasource.META_DATASOURCE_JNDI_NAME";
				public static final String DATA_BASE_PROVIDER = "com.syvelio.logger.common.datasource.DATA_BASE_PROVIDER";
				/**
				 * Comma-separated LOG_LEVEL names; Logger enables only the levels listed here.
				 */
				public static final String LOGGING_TYPES = "com.syvelio.logger.common.LOGGING_TYPES";

			}

		}
	}
}
