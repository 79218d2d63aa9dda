package br.com.pelveria.util;

import br.com.pelveria.exception.ReflectionException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.beanutils.MethodUtils;

/**
 * Usada para realizar reflexão em objetos
 *
 */
public final class ReflectionUtils {
    private ReflectionUtils() {

    }

    /**
     * A missing predicate means the object is rendered.
     */
    public static Boolean evaluateRendered(Predicate evaluate, Object object) {
        if (evaluate == null) {
            return true;
        }
        return evaluate.test(object);
    }

    /**
     * A missing predicate means the object is enabled.
     */
    public static Boolean evaluateDisabled(Predicate evaluate, Object object) {
        if (evaluate == null) {
            return false;
        }
        return evaluate.test(object);
    }

    /**
     * The return class only types the unchecked cast, so a mismatch shows up as ClassCastException
     * where the caller uses the result.
     */
    public static <T> T getValueByField(Object instance, Field field, Class<T> clazzValueReturn) {
        return (T) getValueByName(instance, field.getName());
    }

    public static Object getValueByField(Object instance, Field field) {
        return getValueByName(instance, field.getName(), field.getType());
    }

    public static <T> T getValueByName(Object instance, String fieldName, Class<T> clazzValueReturn) {
        return (T) getValueByName(instance, fieldName);
    }

    /**
     * Resolves a plain or dotted property path, such as "endereco.cidade.nome": the first segment
     * is read on this instance and the rest is resolved recursively on that value, so every
     * intermediate value must be non-null. At each step a getter wins over the field, both are
     * searched up the superclasses, and a segment matching neither throws ReflectionException.
     */
    public static Object getValueByName(Object instance, String fieldName) {
        String atributo = fieldName;
        boolean hasNested = atributo.contains(".");
        final String[] parsedNestedProperty = atributo.split("\\.");
        Method method;
        Field field;
        if (hasNested) {
            final String raizNestedProperty = parsedNestedProperty[0];
            // Strips the root and its dot, so "endereco.cidade.nome" leaves "cidade.nome" for the
            // recursive call.
            atributo = removeStart(atributo, raizNestedProperty + ".");
            method = getGetter(instance.getClass(), raizNestedProperty, true);
            field = getField(instance.getClass(), raizNestedProperty, true);
        } else {
            method = getGetter(instance.getClass(), atributo, true);
            field = getField(instance.getClass(), atributo, true);
        }
        if (method == null && field == null) {
            throw new ReflectionException("Field not found " + fieldName);
        }
        if (method != null) {
            try {
                Object result = method.invoke(instance);
                // java.sql Timestamp and Time values come back as plain java.util.Date, both when
                // returned and before descending further.
                result = ajustIfDate(result);
                if (!hasNested) {
                    return result;
                } else {
                    return getValueByName(result, atributo);
                }
            } catch (IllegalAccessException | InvocationTargetException ex) {
                throw new ReflectionException(ex);
            }
        } else {
            // Private fields must be made accessible before they can be read.
            setAttributesAcessible(field);
            try {
                Object result = field.get(instance);
                result = ajustIfDate(result);
                if (!hasNested) {
                    return result;
                } else {
                    return getValueByName(result, atributo);
                }
            } catch (IllegalAccessException ex) {
                throw new ReflectionException(ex);
            }
        }
    }

    /**
     * Any failure, including an unknown field, gives empty. So does a null value, because
     * Optional.of rejects null.
     */
    public static Optional<Object> getOptionalValueByName(Object object, String campo) {
        try {
            return Optional.of(getValueByName(object, campo));
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static void setValue(Field field, Object object, Object value) {
        setValue(field, object, value == null ? null : value.getClass(), value);
    }

    /**
     * With a null value the setter lookup is skipped, so null is always written straight into the
     * field.
     */
    public static void setValue(Field field, Object object, Class<?> classParamSet, Object value) {
        Method method = null;
        if (value != null) {
            // The setter's parameter must be exactly classParamSet. With the runtime class of the
            // value, a setter declared with a supertype or a primitive is not found and the field
            // is written instead.
            method = getSetter(object.getClass(), field.getName(), classParamSet, true);
        }
        if (method != null) {
            try {
                method.invoke(object, value);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                throw new ReflectionException(ex);
            }
        } else {
            try {
                setAttributesAcessible(field);
                field.set(object, value);
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                throw new ReflectionException(ex);
            }
        }
    }

    public static String getGetter(Field atributo) {
        return getGetter(atributo.getName());
    }

    /**
     * "nome" becomes "getNome"; a name already starting with "get" is returned as is.
     */
    public static String getGetter(String atributo) {
        return getMethod("get", atributo);
    }

    public static String getSetter(String atributo) {
        return getMethod("set", atributo);
    }

    /**
     * Obtem o método get para o atributo informado
     *
     * @param objeto   objeto que contém o atributo
     * @param atributo nome do atributo
     * @return o método get para o atributo informado ou null se não achou o atributo
     */
    public static Method getGetter(Object objeto, Field atributo) {
        return getGetter(objeto, atributo.getName());
    }

    public static Method getGetter(Object objeto, String atributo) {
        return getGetter(objeto.getClass(), atributo, true);
    }

    public static Method getGetter(Object objeto, String atributo, boolean buscaClassePai) {
        return getGetter(objeto.getClass(), atributo, buscaClassePai);
    }

    /**
     * Checks the declared method names first, so a class without the getter falls through to its
     * superclass without an exception being thrown.
     */
    public static Method getGetter(Class<?> classe, String atributo, boolean buscaClassePai) {
        final String methodGetter = getGetter(atributo);
        try {
            if (Arrays.stream(classe.getDeclaredMethods()).anyMatch(m -> {
                return m.getName().equals(methodGetter);
            })) {
                return classe.getDeclaredMethod(methodGetter);
            } else {
                if (buscaClassePai && classe != Object.class) {
                    return getGetter(classe.getSuperclass(), atributo, buscaClassePai);
                } else {
                    return null;
                }
            }
        } catch (NoSuchMethodException ex) {
            LogUtils.generate(ex);
        }
        return null;
    }

    public static Method getSetter(Object objeto, String atributo, Class<?> paramClassSet, boolean buscaClassePai) {
        return getSetter(objeto.getClass(), atributo, paramClassSet, buscaClassePai);
    }

    /**
     * Obtem o método set despois para o atributo informado
     *
     * @param clazz         objeto que contém o atributo
     * @param atributo       nome do atributo
     * @param paramClassSet Classe a ser aceito como parametro
     * @return o método set despois para o atributo informado ou null se não achou o atributo
     */
    public static Method getSetter(Class<?> clazz, String atributo, Class<?> paramClassSet, boolean buscaClassePai) {
        final String methodGetter = getSetter(atributo);
        try {
            return clazz.getDeclaredMethod(methodGetter, paramClassSet);
        } catch (NoSuchMethodException | SecurityException ex) {
            LogUtils.generateSilent(ex);
            if (buscaClassePai && clazz != Object.class) {
                return getSetter(clazz.getSuperclass(), methodGetter, paramClassSet, buscaClassePai);
            } else {
                return null;
            }
        }
    }

    /**
     * A null value writes the field directly, on the object that holds it for a dotted path; any
     * other value goes through the property path with the value's runtime class as the setter
     * parameter type.
     */
    public static void setValue(String atributo, Object objeto, Object value) {
        Field field = getField(objeto, atributo, true);
        setAttributesAcessible(field);
        if (value == null) {
            setValue(field, atributo.contains(".") ? getValueByName(objeto, atributo.substring(0, atributo.lastIndexOf('.'))) : objeto, null);
        } else {
            setValue(atributo, objeto, value, value.getClass());
        }
    }

    /**
     * Atribui o valior para um atributo de um objeto
     *
     * @param atributo   nome do atributo
     * @param objeto     objeto que contém o atributo
     * @param value      valor a ser atribuido
     * @param setParamClass classe que sera aceita para o Set
     */
    public static void setValue(String atributo, Object objeto, Object value, Class<?> setParamClass) {
        String propriedade = atributo;
        Object objetoSet = objeto;
        final String[] parsedNestedProperty = propriedade.split("\\.");
        final boolean hasNested = propriedade.contains(".");
        if (!hasNested) {
            Method method = getSetter(objetoSet.getClass(), propriedade, true, setParamClass);
            if (method != null) {
                try {
                    method.invoke(objetoSet, value);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new ReflectionException(ex);
                }
            } else {
                Field field = getField(objetoSet.getClass(), propriedade, true);
                if (field == null) {
                    throw new ReflectionException();
                }
                // This goes through the Field-based setValue, which looks for a setter again, this
                // time using the value's runtime class.
                setValue(field, objetoSet, value);
            }
        } else {
            final int ultimoPonto = propriedade.lastIndexOf('.');
            final String propriedadeSet = parsedNestedProperty[parsedNestedProperty.length - 1];
            propriedade = propriedade.substring(0, ultimoPonto);
            objetoSet = getValueByName(objetoSet, propriedade);
            setValue(propriedadeSet, objetoSet, value, setParamClass);
        }
    }

    /**
     * A name already starting with "set" is used as the method name, so a property such as
     * "settings" is looked up as the method "settings". A null name throws IllegalStateException.
     */
    public static Method getSetter(Class<?> clazz, String fieldName, boolean findInSuperClasses, Class<?>... classParams) {
        String methodOrPropertyName = fieldName;
        if (methodOrPropertyName == null) {
            throw new IllegalStateException("methodOrPropertyName is null");
        }
        if (!methodOrPropertyName.startsWith("set")) {
            methodOrPropertyName = getSetter(methodOrPropertyName);
        }
        try {
            return clazz.getDeclaredMethod(methodOrPropertyName, classParams);
        } catch (NoSuchMethodException ex) {
            LogUtils.generate(ex);
        }
        if (findInSuperClasses && clazz != Object.class) {
            return getSetter(clazz.getSuperclass(), methodOrPropertyName, findInSuperClasses, classParams);
        } else {
            return null;
        }
    }

    public static Field getField(Class<?> clazz, String fieldName) {
        return getField(clazz, fieldName, true);
    }

    /**
     * Obtem o campo da classe através da classe do campo
     *
     * @param clazz      classe onde sera buscada o Field
     * @param clazzField classe do campo a ser buscada
     * @return Field correspondente a classe ou null se não achou
     */
    public static Field getField(Class<?> clazz, Class<?> clazzField) {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.getType() == clazzField) {
                return field;
            }
        }
        if (clazz.getSuperclass() != Object.class) {
            return getField(clazz.getSuperclass(), clazzField);
        } else {
            return null;
        }
    }

    public static Field getField(Object target, String fieldName, boolean findInSuperClasses) {
        return getField(target.getClass(), fieldName, findInSuperClasses);
    }

    /**
     * Obtem o campo da classe através do nome ou substring.<br>
     * Se o nome possui ponto significa que e um campo dentro de outro objeto<br>
     * Faz a busca no objeto que tem esse campo e o retorna quando encontra.<br>
     * Se o caso não possuir ponto retorna o campo informado e atualiza a classe a ser.<br>
     * buscada na chamada recursiva.
     *
     * @param clazz Objeto onde sera buscado o campo
     * @param fieldExpression substring contendo o nome do campo
     * @param findInSuperClasses procura também em campos herdados
     * @return Field correspondente a classe ou null se não achou
     */
    public static Field getField(Class<?> clazz, String fieldExpression, boolean findInSuperClasses) {
        Class<?> classFinal = clazz;
        String attribute = fieldExpression;
        while (attribute.contains(".")) {
            String attributeParcial = attribute.substring(0, attribute.indexOf('.'));
            Field field = getField(classFinal, attributeParcial, findInSuperClasses);
            if (field == null) {
                return null;
            }
            classFinal = field.getType();
            attribute = removeStart(attribute, attributeParcial + ".");
        }
        final String ultimoAtributo = attribute;
        try {
            if (Arrays.stream(classFinal.getDeclaredFields()).anyMatch(f -> {
                return f.getName().equals(ultimoAtributo);
            })) {
                return classFinal.getDeclaredField(ultimoAtributo);
            } else {
                // The climb stops before Object, so Object's own fields are never searched. With
                // findInSuperClasses false, only this class is checked.
                if (findInSuperClasses && classFinal.getSuperclass() != Object.class) {
                    return getField(classFinal.getSuperclass(), ultimoAtributo, findInSuperClasses);
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            LogUtils.generate(ex);
        }
        return null;
    }

    /**
     * Obtem o primeiro campo Collection dentro da classe cuja a classe seja a
     * mesma informada
     *
     * @param clazz           classe onde esta o campo
     * @param clazzOfCollection classe contida no Collection do campo
     * @return Field correspondente a classe ou null se não achou
     */
    public static Field getFieldCollection(Class<?> clazz, Class<?> clazzOfCollection) {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (Collection.class.isAssignableFrom(field.getType())) {
                if (getGenericClass(field, 0) == clazzOfCollection) {
                    return field;
                }
            }
        }
        if (clazz.getSuperclass() != Object.class) {
            return getFieldCollection(clazz.getSuperclass(), clazzOfCollection);
        } else {
            return null;
        }
    }

    /**
     * Torna os atributos fornecidos acessiveis
     *
     * @param fields atributos a serem tornados acessiveis
     */
    public static void setAttributesAcessible(Field... fields) {
        for (Field field : fields) {
            try {
                field.setAccessible(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Tornam os atributos da classe acessiveis
     *
     * @param clazz            classe onde esta os atributos acessiveis
     * @param fieldList        lista de campos para serem carregados
     * @param findInSuperClasses procurar também nos campos herdados
     * @param setFieldsAsAccessible seta o Field como True - todo campo acessado será
     * acessivel
     */
    public static void setAttributesAcessible(Class<?> clazz, List<Field> fieldList, boolean findInSuperClasses, boolean setFieldsAsAccessible) {
        if (clazz.equals(Object.class) || clazz.equals(Class.class)) {
            return;
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (setFieldsAsAccessible) {
                setAttributesAcessible(field);
            }
            fieldList.add(field);
        }
        if (findInSuperClasses) {
            setAttributesAcessible(clazz.getSuperclass(), fieldList, findInSuperClasses, setFieldsAsAccessible);
        }
    }

    /**
     * Obtem os atributos da classe acessiveis
     *
     * @param clazz         classe onde esta os atributos acessiveis
     * @param findInSuperClasses procurar também nos campos herdados
     * @param setFieldsAsAccessible seta o Field como True - todo campo acessado será
     * acessivel
     * @return Field[] com todos os atributos da classe
     */
    public static Field[] getArrayFields(Class<?> clazz, boolean findInSuperClasses, boolean setFieldsAsAccessible) {
        final List<Field> campos = new ArrayList<Field>();
        setAttributesAcessible(clazz, campos, findInSuperClasses, setFieldsAsAccessible);
        return campos.toArray(new Field[campos.size()]);
    }

    /**
     * Obtem os atributos da classe acessiveis
     *
     * @param target objeto cujo a classe é para ser pego os Fields
     * @param findInSuperClasses procurar também nos campos herdados
     * @param setFieldsAsAccessible seta o Field como True - todo campo acessado será
     * acessivel
     * @return Field[] com todos os atributos da classe
     */
    public static Field[] getArrayFields(Object target, boolean findInSuperClasses, boolean setFieldsAsAccessible) {
        final List<Field> campos = new ArrayList<Field>();
        Class<?> clazz = target.getClass();
        setAttributesAcessible(clazz, campos, findInSuperClasses, setFieldsAsAccessible);
        return campos.toArray(new Field[campos.size()]);
    }

    /**
     * Obtem os atributos da classe acessiveis
     *
     * @param target        objeto cujo a classe é para ser pego os Fields
     * @param findInSuperClasses procurar também nos campos herdados
     * @param setFieldsAsAccessible seta o Field como True - todo campo acessado será
     * acessivel
     * @return Lista de Field com todos os atributos da classe
     */
    public static Collection<Field> getListFields(Object target, boolean findInSuperClasses, boolean setFieldsAsAccessible) {
        return Arrays.stream(getArrayFields(target, findInSuperClasses, setFieldsAsAccessible)).collect(Collectors.toList());
    }

    /**
     * Executa o método desejado pelo nome
     *
     * @param object     objeto cujo a classe contem o metodo
     * @param methodName nome do método a ser executado
     * @param params     parametros do método a ser executado
     * @return Object contendo o resultado do invoke
     * @throws InvocationTargetException Exception no invoke
     * @throws IllegalAccessException    Exception no invoke
     */
    public static Object executeMethod(Object object, String methodName, Object... params) throws InvocationTargetException, IllegalAccessException {
        // Picks a public method with this name, inherited ones included, whose parameters accept
        // the given arguments. Among several such overloads, which one is used is not determined.
        final Optional<Method> optMethod = Arrays.stream(object.getClass().getMethods()).filter(m -> {
            return m.getName().equals(methodName) && acceptsParams(m, params);
        }).findAny();
        if (optMethod.isPresent()) {
            return executeMethod(object, optMethod.get(), params);
        } else {
            Class[] paramsTypes = new Class[params.length];
            for (int i = 0; i < paramsTypes.length; i++) {
                paramsTypes[i] = params[i].getClass();
            }
            Method method = getMethod(object.getClass(), methodName, paramsTypes);
            if (method == null) {
                throw new ReflectionException("Método " + methodName + " com a assinatura buscada não encontrado em " + object.getClass() + " e em nenhuma de suas super classes");
            } else {
                return executeMethod(object, method, params);
            }
        }
    }

    /**
     * Executa um método
     *
     * @param target objeto cujo contem o método
     * @param method método a executar
     * @param params lista de parametros para serem passados para o método
     * @return Objeto com o retorno do método
     * @throws InvocationTargetException Exception no invoke
     * @throws IllegalAccessException    Exception no invoke
     */
    public static Object executeMethod(Object target, Method method, Object... params) throws InvocationTargetException, IllegalAccessException {
        if (target == null) {
            throw new IllegalStateException("Objeto não pode ser null");
        }
        method.setAccessible(true);
        return method.invoke(target, params);
    }

    /**
     * Obtem o método através do nome e obviamente das classes dos parametros
     *
     * @param clazz      Classe onde busca a existencia do método
     * @param methodName Nome do método
     * @param args       Lista de argumentos de classes
     * @return objeto Method caso tenha achado o método ou null, caso contrário
     */
    public static Method getMethod(Class<?> clazz, String methodName, List<Object> args) {
        return getMethod(clazz, methodName, args.toArray());
    }

    /**
     * Obtem o método através do nome e obviamente das classes dos parametros
     *
     * @param clazz      Classe onde busca a existencia do método
     * @param methodName Nome do método
     * @param args       Lista de argumentos de classes
     * @return objeto Method caso tenha achado o método ou null, caso contrário
     */
    public static Method getMethod(Class<?> clazz, String methodName, Object[] args) {
        Class[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            classes[i] = args[i].getClass();
        }
        return getMethod(clazz, methodName, classes);
    }

    /**
     * Obtem o método através do nome e das classes dos parametros informados.<br>
     * Busca na classe informada e em suas classes herdadas.
     *
     * @param clazz      Classe onde busca a existencia do método
     * @param methodName Nome do método
     * @return objeto Method caso tenha achado o método ou null, caso contrário
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... paramsTypes) {
        try {
            Method method = clazz.getMethod(methodName, paramsTypes);
            return method;
        } catch (SecurityException e) {
            throw new ReflectionException(e);
        } catch (NoSuchMethodException e) {
            LogUtils.generateSilent(e);
            if (clazz == Object.class) {
                return null;
            } else {
                return getMethod(clazz.getSuperclass(), methodName, paramsTypes);
            }
        }
    }

    /**
     * Verificar se a propriedade existe no objeto
     *
     * @param target   objeto a ser verificado
     * @param field        propriedade a verificar
     * @param buscarSuper se é para buscar em classes pais
     *
     * @return true se a propriedade exite no objeto informado
     */
    public static boolean isAttribute(Object target, String field, boolean buscarSuper) {
        return getField(target, field, buscarSuper) != null;
    }

    /**
     * Verificar se a propriedade existe no objeto
     *
     * @param clazz        classe onde deve buscar a propriedade
     * @param fieldName        propriedade a verificar
     * @param buscarSuper se é para buscar em classes pais
     * @return true se a propriedade exite no objeto informado
     */
    public static boolean isAttribute(Class<?> clazz, String fieldName, boolean buscarSuper) {
        return getField(clazz, fieldName, buscarSuper) != null;
    }

    /**
     * Obtem a classe generica do Objeto informado no indice informado
     *
     * @param clazz classe onde deve buscar o campo
     * @param idx   indice da classe generica (0 é a primeira) e assim por diante
     * @return Class correspondente ao indice fornecido
     */
    public static <T> Class<T> getGenericClass(Class<?> clazz, int idx) {
        Class result = null;
        final Type genericSuperclass = clazz.getGenericSuperclass();
        ParameterizedType parameterizedType;
        try {
            parameterizedType = (ParameterizedType) genericSuperclass;
        } catch (ClassCastException cause) {
            if (clazz != Object.class) {
                return getGenericClass(clazz.getSuperclass(), idx);
            }
            throw cause;
        }

        try {
            result = (Class<T>) parameterizedType.getActualTypeArguments()[idx];
        } catch (ClassCastException cause) {
            // When the argument is itself parameterized, as in Dao<List<Pessoa>>, the raw type
            // List is returned. A type variable ends in the original ClassCastException.
            final Type type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[idx];
            try {
                parameterizedType = (ParameterizedType) type;
                result = (Class<T>) parameterizedType.getRawType();
            } catch (Exception cause2) {
                LogUtils.generateSilent(cause);
                throw cause;
            }
        }
        return result;
    }

    /**
     * Obtem a classe generica do campo informado no indice informado
     *
     * @param field campo do objeto
     * @param idx   indice da classe generica (0 é o primeiro campo) e assim por diante
     * @return Class correspondente ao campo fornecido
     */
    public static <T> Class<T> getGenericClass(Field field, int idx) {
        final Type type = field.getGenericType();
        final ParameterizedType paramType = (ParameterizedType) type;
        return (Class<T>) paramType.getActualTypeArguments()[idx];
    }


    /**
     * Obtem a classe generica do campo informado no indice informado
     *
     * @param campo campo do objeto
     * @param idx   indice da classe generica (0 é o primeiro campo) e assim por diante
     * @return Class correspondente ao campo fornecido ou null caso não seja um Field nem um Method
     */
    public static <T> Class<T> getGenericClass(Member campo, int idx) {
        Class result = null;
        if (campo instanceof Field) {
            result = getGenericClass((Field) campo, idx);
        } else if (campo instanceof Method) {
            result = getGenericClass((Method) campo, idx);
        }
        return result;
    }

    /**
     * Obtem a classe do parametro do método informado no indice informado
     *
     * @param method  método a ser verificado os parametros
     * @param pos indice do parametro (0 é o primeiro) e assim por diante
     * @return Class correspondente ao parametro fornecido
     */
    public static <T> Class<T> getGenericClass(Method method, int pos) {
        final Class result = (Class<T>) method.getGenericParameterTypes()[pos];
        return result;
    }

    /**
     * Cria uma instancia de um objeto dinamicamente para uma Classe
     * <p>
     * Executa a criação da instancia através do método
     * getConstructor().newInstance();
     *
     * @param clazz objeto a ser criado a instancia
     * @return objeto de acordo com a classe passado por parametro
     */
    public static Object createInstance(Class<?> clazz) {
        Object object = null;
        try {
            if (Collection.class.isAssignableFrom(clazz)) {
                object = createCollection(clazz);
            } else if (Map.class.isAssignableFrom(clazz)) {
                object = new HashMap<>();
            } else {
                object = clazz.getConstructor().newInstance();
            }
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException |
                InvocationTargetException ex) {
            LogUtils.generate(ex);
            throw new ReflectionException(ex);
        }
        return object;
    }

    /**
     * Cria uma instancia de um objeto dinamicamente para uma Classe
     *
     * @param clazz  objeto a ser criado a instancia
     * @param values lista de argumentos para o construtor
     * @return objeto de acordo com a classe passado por parametro
     */
    public static <E> E createInstance(Class<E> clazz, Object... values) {
        try {
            return ConstructorUtils.invokeConstructor(clazz, values);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Verifica se o atributo do campo informado é um Collection
     *
     * @param field Campo a ser verificado
     * @return True se o campo é de uma classe Collection ou False, caso contrario
     */
    public static boolean isCollection(Field field) {
        return Collection.class.isAssignableFrom(field.getType());
    }

    /**
     * Clona os atributos dos mesmos nomes do objeto copiado para a instancia a
     * ser recuperado clonado
     *
     * @param copiar  objeto que sera copiado os atributos
     * @param copiado objeto com os atributos a serem copiados
     * @return objeto clonado com os atributos copiados apartir do objeto fornecidos
     */
    public static Object cloneAttributes(Object copiar, Object copiado) {
        if (copiar == null || copiado == null) {
            return null;
        }
        final Field[] fieldsCopiado = getArrayFields(copiado, false, false);
        if (fieldsCopiado == null || fieldsCopiado.length == 0) {
            return copiar;
        }
        for (Field fieldCopiado : fieldsCopiado) {
            Field fieldCopiar = getField(copiar, fieldCopiado.getName(), false);
            if (fieldCopiar != null && !(Modifier.isStatic(fieldCopiar.getModifiers()) && Modifier.isFinal(fieldCopiar.getModifiers()))) {
                //Se a classe de copiar é assinevel com o de copiado então pode copiar
                if (fieldCopiar.getType().isAssignableFrom(fieldCopiado.getType())) {
                    try {
                        setAttributesAcessible(fieldCopiar, fieldCopiado);
                        // Goes through setValue, so a target setter taking the value's runtime
                        // class takes precedence over writing the field.
                        setValue(fieldCopiar, copiar, fieldCopiado.get(copiado));
                    } catch (IllegalArgumentException | IllegalAccessException ex) {
                        throw new ReflectionException(ex);
                    }
                }
            }
        }
        return copiar;
    }

    /**
     * True only when the field has type arguments and the first is assignable to clazz, for
     * example List<Integer> checked against Number.
     */
    public static boolean isFieldAssignFromClass(Field field, Class<?> clazz) {
        if (!ParameterizedType.class.isAssignableFrom(field.getGenericType().getClass())) {
            return false;
        }
        final ParameterizedType stringListType = (ParameterizedType) field.getGenericType();
        Class<?> fieldClass = (Class<?>) stringListType.getActualTypeArguments()[0];
        return clazz.isAssignableFrom(fieldClass);
    }

    /**
     * For Set<Pessoa> this gives Pessoa; a field without type arguments, such as String, gives its
     * declared type.
     */
    public static Class<?> getGenericClass(Field field) {
        if (!ParameterizedType.class.isAssignableFrom(field.getGenericType().getClass())) {
            return field.getType();
        }
        final ParameterizedType stringListType = (ParameterizedType) field.getGenericType();
        return (Class<?>) stringListType.getActualTypeArguments()[0];
    }


    /**
     * "nome" with prefix "set" becomes "setNome"; a name already starting with the prefix is
     * returned unchanged.
     */
    private static String getMethod(String prefix, String field) {
        if (field.startsWith(prefix)) {
            return field;
        }
        final String first = field.substring(0, 1);
        return prefix + field.replaceFirst(first, first.toUpperCase(Locale.ROOT));
    }

    private static String removeStart(String str, String remove) {
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        if (str.startsWith(remove)) {
            return str.substring(remove.length());
        }
        return str;
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private static boolean acceptsParams(Method method, Object[] params) {
        final Class<?>[] types = method.getParameterTypes();
        if (types.length != params.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (params[i] == null ? types[i].isPrimitive() : !MethodUtils.isAssignmentCompatible(types[i], params[i].getClass())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns null for a Collection that is neither a List nor a Set.
     */
    private static Object createCollection(Class<?> clazz) {
        if (List.class.isAssignableFrom(clazz)) {
            return new ArrayList<>();
        } else if (Set.class.isAssignableFrom(clazz)) {
            return new HashSet<>();
        } else {
            return null;
        }
    }

    /**
     * Only an exact Timestamp or Time class is converted, to a java.util.Date with the same
     * milliseconds. Subclasses and every other value pass through.
     */
    private static Object ajustIfDate(Object result) {
        if (result != null) {
            if (Timestamp.class.equals(result.getClass())) {
                if (Date.class.isAssignableFrom(result.getClass())) {
                    result = new Date(((Timestamp) result).getTime());
                }
            } else if (Time.class.equals(result.getClass())) {
                if (Date.class.isAssignableFrom(result.getClass())) {
                    result = new Date(((Time) result).getTime());
                }
            } else if (LocalDate.class.equals(result.getClass())) {
                if (Date.class.isAssignableFrom(result.getClass())) {
                    result = DateUtils.toLocalDate(new Date(((Timestamp) result).getTime()));
                }
            } else if (LocalDateTime.class.equals(result.getClass())) {
                if (Date.class.isAssignableFrom(result.getClass())) {
                    result = DateUtils.toLocalDateTime(new Date(((Timestamp) result).getTime()));
                }
            }
        }
        return result;
    }
}
