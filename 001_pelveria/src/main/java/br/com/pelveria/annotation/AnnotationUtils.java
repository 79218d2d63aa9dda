/*
 * Adds annotations to a class at run time and runs an object's annotated methods by reflection.
 * The add methods reach into the JDK's private per-class annotation cache, so a later
 * getAnnotation on that class returns the injected value. The two public add overloads differ only
 * in which map they change: the map holding declared and inherited annotations, or the
 * declared-only map. The process methods find the object's own methods that carry a given
 * annotation and call each one through ReflectionUtils, turning checked reflection failures into
 * ReflectionException.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.exception.BaseException;
import br.com.pelveria.exception.ReflectionException;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AnnotationUtils {

	/** annotationData */
	private static final String ANNOTATION_DATA = "annotationData";

	/** declaredAnnotations */
	private static final String ANNOTATION_DECLARED = "declaredAnnotations";

	/** annotations */
	private static final String ANNOTATIONS = "annotations";

	private AnnotationUtils() {}

	public static void addAnnotationClass(Class<?> targetClass, Class<? extends Annotation> targetAnnotation,
			Annotation targetValue) throws NoSuchFieldException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		addAnnotationClass(targetClass, targetAnnotation, targetValue, false);

	}

	public static void addDeclarationAnnotationClass(Class<?> targetClass, Class<? extends Annotation> targetAnnotation,
			Annotation targetValue) throws NoSuchFieldException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		addAnnotationClass(targetClass, targetAnnotation, targetValue, true);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void addAnnotationClass(Class<?> targetClass, Class<? extends Annotation> targetAnnotation,
			Annotation targetValue, boolean declared) throws NoSuchFieldException, NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {

		Method method = Class.class.getDeclaredMethod(ANNOTATION_DATA);
		method.setAccessible(true);

		// Called with the target class as receiver, this returns that class's cached annotation
		// data object.
		Object annotationData = method.invoke(targetClass);

		Field annotations = annotationData.getClass().getDeclaredField(declared ? ANNOTATION_DECLARED : ANNOTATIONS);
		annotations.setAccessible(true);

		Map<Class<? extends Annotation>, Annotation> map = (Map<Class<? extends Annotation>, Annotation>) annotations
				.get(annotationData);
		// A class without annotations holds the shared immutable empty map; a mutable one takes its place.
		if (map.isEmpty()) {
			map = new LinkedHashMap<>();
			annotations.set(annotationData, map);
		}

		// The map is keyed by annotation type, so a second call for the same type replaces the
		// earlier value instead of adding another.
		map.put(targetAnnotation, targetValue);
	}

	/**
	 * getDeclaredMethods covers methods of every access level but none inherited from
	 * superclasses, and it gives no fixed order, so when several methods are annotated their call
	 * order is not defined. Each matched method is called with no arguments.
	 */
	public static <A extends Annotation> void processMethodAnnotedIntoInstance(final Class<A> classAnnotation, final Object instance) {
		Arrays.stream(instance.getClass().getDeclaredMethods()).filter(method -> method.getAnnotation(classAnnotation) != null)
				.forEach(method -> callMethod(instance, method));
	}

	/**
	 * The same params array goes to every matched method, so each one must accept exactly these
	 * arguments.
	 */
	public static <A extends Annotation> void processMethodAnnotedIntoInstance(final Class<A> classAnnotation, final Object instance, final Object... params) {
		Arrays.stream(instance.getClass().getDeclaredMethods()).filter(method -> method.getAnnotation(classAnnotation) != null)
				.forEach(method -> callMethodParams(instance, method, params));
	}

	private static void callMethod(final Object instance, final Method method) {
		try {
			ReflectionUtils.executeMethod(instance, method, new Object[0]);
		} catch (InvocationTargetException | IllegalAccessException ex) {
			// When the invoked method itself threw a BaseException, that exception is what gets
			// wrapped, so its type reaches the caller; any other failure wraps the reflection
			// exception instead.
			if (ex.getCause() != null && BaseException.class.isAssignableFrom(ex.getCause().getClass())) {
				throw new ReflectionException((BaseException) ex.getCause());

			} else {
				throw new ReflectionException(ex);
			}

		}
	}

	private static void callMethodParams(final Object instance, final Method method, final Object[] params) {
		try {
			ReflectionUtils.executeMethod(instance, method, params);
		} catch (InvocationTargetException | IllegalAccessException ex) {
			// Unwraps a BaseException cause the same way callMethod does.
			if (ex.getCause() != null && BaseException.class.isAssignableFrom(ex.getCause().getClass())) {
				throw new ReflectionException((BaseException) ex.getCause());

			} else {
				throw new ReflectionException(ex);
			}
		}
	}

}
