// Stand-in for ACF's @HelpCommand: the "help" subcommand, also run for an unknown subcommand.
package co.aikar.commands.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HelpCommand {
}
