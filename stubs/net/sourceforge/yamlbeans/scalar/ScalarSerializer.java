// Stands in for yamlbeans (net.sourceforge.yamlbeans), which no registry serves; hands the YAML to SnakeYAML.
package net.sourceforge.yamlbeans.scalar;

import net.sourceforge.yamlbeans.YamlException;

/**
 * Writes a value of a class as one scalar string and reads it back.
 */
public interface ScalarSerializer<T> {
	public String write (T object) throws YamlException;

	public T read (String value) throws YamlException;
}
