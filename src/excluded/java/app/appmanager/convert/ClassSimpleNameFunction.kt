/*
 * Binds ReflectiveFunction to ClassNames.getClassSimpleName, which maps an Object to a String.
 */
package app.appmanager.convert

class ClassSimpleNameFunction(classNames: Any?) :
    ReflectiveFunction(ClassNames::class.java, classNames, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true)
