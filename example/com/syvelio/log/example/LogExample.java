package com.syvelio.log.example;

import com.syvelio.log.utils.Logger;

/**
 * Logs each message given after the level (for example: INFO "first message" "second") to
 * CONSOLE, FILE and DATABASE.
 */
public class LogExample {

	public static void main(String[] args) {
		// args[0] must be a LOG_LEVEL constant name exactly, in the same case; no arguments or an
		// unknown name throws.
		Logger.LOG_LEVEL level = Logger.LOG_LEVEL.valueOf(args[0]);
		for (int i = 1; i < args.length; i++) {
			for (Logger.LOG_MEDIA media : Logger.LOG_MEDIA.values())
				Logger.log(level, media, args[i]);
		}
	}

}
