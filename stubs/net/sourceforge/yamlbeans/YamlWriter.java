// Stands in for yamlbeans (net.sourceforge.yamlbeans), which no registry serves; hands the YAML to SnakeYAML.
package net.sourceforge.yamlbeans;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.sourceforge.yamlbeans.scalar.ScalarSerializer;

import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.DumperOptions.ScalarStyle;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.*;
import org.yaml.snakeyaml.resolver.Resolver;

public class YamlWriter {
	static private final Resolver resolver = new Resolver();

	private final Writer writer;
	private final YamlConfig config;

	public YamlWriter (Writer writer, YamlConfig config) {
		this.writer = writer;
		this.config = config;
	}

	public void write (Object object) throws YamlException {
		try {
			new Yaml().serialize(node(object, config.writeConfig.writeRootTags, config.writeConfig.writeRootElementTags), writer);
		} catch (YamlException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new YamlException("Error writing YAML: " + ex.getMessage(), ex);
		}
	}

	private Node node (Object object, boolean tag, boolean elementTags) throws Exception {
		if (object == null) return scalar(Tag.NULL, "null");
		ScalarSerializer serializer = config.scalarSerializers.get(object.getClass());
		if (serializer != null) return scalar(Tag.STR, serializer.write(object));
		if (object instanceof Enum) return scalar(Tag.STR, ((Enum)object).name());
		if (object instanceof String) return scalar(Tag.STR, (String)object);
		if (object instanceof Number || object instanceof Boolean)
			return scalar(resolver.resolve(NodeId.scalar, object.toString(), true), object.toString());
		if (object instanceof Map) {
			List<NodeTuple> tuples = new ArrayList();
			for (Map.Entry entry : ((Map<?, ?>)object).entrySet()) {
				Object key = entry.getKey();
				tuples.add(new NodeTuple(scalar(Tag.STR, key instanceof Enum ? ((Enum)key).name() : String.valueOf(key)),
					node(entry.getValue(), elementTags, false)));
			}
			return new MappingNode(Tag.MAP, tuples, FlowStyle.BLOCK);
		}
		if (object instanceof Collection) {
			List<Node> nodes = new ArrayList();
			for (Object element : (Collection)object)
				nodes.add(node(element, elementTags, false));
			return new SequenceNode(Tag.SEQ, nodes, FlowStyle.BLOCK);
		}
		Class type = object.getClass();
		Object defaults = config.writeConfig.writeDefaultValues ? null : YamlConfig.newInstance(type);
		List<NodeTuple> tuples = new ArrayList();
		for (Map.Entry<String, YamlConfig.Property> entry : YamlConfig.properties(type).entrySet()) {
			Object value = entry.getValue().get(object);
			if (defaults != null && Objects.equals(value, entry.getValue().get(defaults))) continue;
			// Values of bean properties are never given a class tag here, unlike yamlbeans, which
			// writes the tag when a value's class differs from the property's declared type, so
			// such values read back as the declared type or as plain maps.
			tuples.add(new NodeTuple(scalar(Tag.STR, entry.getKey()), node(value, false, false)));
		}
		return new MappingNode(tag ? new Tag("!" + type.getName()) : Tag.MAP, tuples, FlowStyle.BLOCK);
	}

	private ScalarNode scalar (Tag tag, String value) {
		return new ScalarNode(tag, value, null, null, ScalarStyle.PLAIN);
	}

	public void close () throws IOException {
		writer.close();
	}
}
