// Stands in for yamlbeans (net.sourceforge.yamlbeans), which no registry serves; hands the YAML to SnakeYAML.
package net.sourceforge.yamlbeans;

import java.io.IOException;
import java.io.Reader;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sourceforge.yamlbeans.scalar.ScalarSerializer;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.*;

public class YamlReader {
	private final Reader reader;
	private final YamlConfig config;
	private final Plain plain = new Plain();

	public YamlReader (Reader reader, YamlConfig config) {
		this.reader = reader;
		this.config = config;
	}

	/** Null for an empty document. */
	public <T> T read (Class<T> type) throws YamlException {
		return read(type, null);
	}

	/** @param elementType The class of the list or map elements, or null for plain values. */
	public <T> T read (Class<T> type, Class elementType) throws YamlException {
		try {
			// Each call composes the whole reader as one document, so a second call finds nothing
			// left and a stream with several documents fails in SnakeYAML's compose, unlike
			// yamlbeans, whose successive read calls return one document after another.
			Node node = new Yaml().compose(reader);
			return node == null ? null : (T)value(node, type, elementType);
		} catch (YamlException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new YamlException("Error reading YAML: " + ex.getMessage(), ex);
		}
	}

	private Object value (Node node, Class type, Class elementType) throws Exception {
		String tag = node.getTag().getValue(); // A "!class.Name" tag gives the class.
		if (tag.startsWith("!")) type = Class.forName(tag.substring(1));
		if (type == Object.class) type = null;
		if (node instanceof ScalarNode) {
			if (node.getTag().equals(Tag.NULL)) return null;
			ScalarSerializer serializer = type == null ? null : config.scalarSerializers.get(type);
			if (serializer != null) return serializer.read(((ScalarNode)node).getValue());
			return scalar((ScalarNode)node, type);
		}
		if (node instanceof SequenceNode) {
			Collection collection = type == null || type.isAssignableFrom(ArrayList.class) ? new ArrayList() : (Collection)YamlConfig.newInstance(type);
			for (Node element : ((SequenceNode)node).getValue())
				collection.add(value(element, elementType, null));
			return collection;
		}
		MappingNode mapping = (MappingNode)node;
		if (type == null || type.isAssignableFrom(LinkedHashMap.class) || Map.class.isAssignableFrom(type)) {
			Map map = type == null || type.isAssignableFrom(LinkedHashMap.class) ? new LinkedHashMap() : (Map)YamlConfig.newInstance(type);
			for (NodeTuple tuple : mapping.getValue())
				map.put(key(tuple), value(tuple.getValueNode(), elementType, null));
			return map;
		}
		Object bean = YamlConfig.newInstance(type);
		Map<String, YamlConfig.Property> properties = YamlConfig.properties(type);
		for (NodeTuple tuple : mapping.getValue()) {
			String name = key(tuple);
			YamlConfig.Property property = properties.get(name);
			if (property == null) throw new YamlException("Unable to find property '" + name + "' on class: " + type.getName());
			Object value = value(tuple.getValueNode(), property.type(), config.elementTypes.get(type.getName() + "#" + name));
			if (value != null || !property.type().isPrimitive()) property.set(bean, value);
		}
		return bean;
	}

	private String key (NodeTuple tuple) {
		return ((ScalarNode)tuple.getKeyNode()).getValue();
	}

	private Object scalar (ScalarNode node, Class type) throws Exception {
		String value = node.getValue();
		Object plainValue = plain.construct(node);
		if (type == null) return plainValue;
		if (type == String.class) return value;
		if (type.isEnum()) return Enum.valueOf(type, value);
		type = MethodType.methodType(type).wrap().returnType();
		if (type == Boolean.class && plainValue instanceof Boolean) return plainValue;
		if (Number.class.isAssignableFrom(type)) {
			Number n = plainValue instanceof Number ? (Number)plainValue : Double.valueOf(value);
			if (type == Integer.class) return n.intValue();
			if (type == Long.class) return n.longValue();
			if (type == Float.class) return n.floatValue();
			if (type == Double.class) return n.doubleValue();
			if (type.isInstance(n)) return n;
		}
		throw new YamlException("Unable to convert '" + value + "' to: " + type.getName());
	}

	public void close () throws IOException {
		reader.close();
	}

	/** SnakeYAML's own value for a scalar. */
	static private class Plain extends SafeConstructor {
		Plain () {
			super(new LoaderOptions());
		}

		Object construct (Node node) {
			return constructObject(node);
		}
	}
}
