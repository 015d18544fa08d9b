// Stands in for yamlbeans (net.sourceforge.yamlbeans), which no registry serves; hands the YAML to SnakeYAML.
package net.sourceforge.yamlbeans;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sourceforge.yamlbeans.scalar.ScalarSerializer;

public class YamlConfig {
	public final WriteConfig writeConfig = new WriteConfig();
	final Map<String, Class> elementTypes = new HashMap();
	final Map<Class, ScalarSerializer> scalarSerializers = new HashMap();

	/**
	 * The class of the elements of a list or map property, used when reading.
	 */
	public void setPropertyElementType (Class type, String propertyName, Class elementType) {
		elementTypes.put(type.getName() + "#" + propertyName, elementType);
	}

	public void setScalarSerializer (Class type, ScalarSerializer serializer) {
		scalarSerializers.put(type, serializer);
	}

	/**
	 * A bean's properties by name: getter/setter pairs, then public fields that are not static,
	 * final or transient.
	 */
	static Map<String, Property> properties (Class type) throws Exception {
		Map<String, Property> properties = new LinkedHashMap();
		for (PropertyDescriptor descriptor : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
			Method get = descriptor.getReadMethod(), set = descriptor.getWriteMethod();
			if (get != null && set != null) properties.put(descriptor.getName(), new Property(get, set, null));
		}
		for (Field field : type.getFields())
			if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT)) == 0)
				properties.putIfAbsent(field.getName(), new Property(null, null, field));
		return properties;
	}

	static Object newInstance (Class type) throws Exception {
		return type.getConstructor().newInstance();
	}

	/**
	 * Root tags: a root bean is tagged with its class. Root element tags: so are the beans in a root
	 * list or map. Default values off: properties holding what a new instance holds are left out.
	 */
	static public class WriteConfig {
		boolean writeRootTags = true, writeRootElementTags = true, writeDefaultValues;

		public void setWriteRootTags (boolean writeRootTags) {
			this.writeRootTags = writeRootTags;
		}

		public void setWriteRootElementTags (boolean writeRootElementTags) {
			this.writeRootElementTags = writeRootElementTags;
		}

		public void setWriteDefaultValues (boolean writeDefaultValues) {
			this.writeDefaultValues = writeDefaultValues;
		}
	}

	record Property (Method get, Method set, Field field) {
		Class type () {
			return field != null ? field.getType() : set.getParameterTypes()[0];
		}

		Object get (Object bean) throws Exception {
			return field != null ? field.get(bean) : get.invoke(bean);
		}

		void set (Object bean, Object value) throws Exception {
			if (field != null)
				field.set(bean, value);
			else
				set.invoke(bean, value);
		}
	}
}
