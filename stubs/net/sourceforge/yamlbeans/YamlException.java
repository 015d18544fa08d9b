// Stands in for yamlbeans (net.sourceforge.yamlbeans), which no registry serves; hands the YAML to SnakeYAML.
package net.sourceforge.yamlbeans;

public class YamlException extends Exception {
	public YamlException (String message) {
		super(message);
	}

	public YamlException (String message, Throwable cause) {
		super(message, cause);
	}
}
