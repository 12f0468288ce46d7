// Stand-in for ISMP's com.installshield.util.StringResolver: replaces $NAME(args) tokens, inner tokens first.
// Built in: $P(product bean property), $W(wizard bean property), $L(bundle,key[,args]), $D(directory),
// $J(Java system property), $N(native path), $A(build setting, from system properties or the environment).
// Other methods are added with addMethod; an unknown token is left as it is.
package com.installshield.util;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class StringResolver {
    private static final Map<String, StringResolverMethod> methods = new ConcurrentHashMap<String, StringResolverMethod>();

    static {
        for (String name : new String[] {"P", "W", "L", "D", "J", "N", "A"})
            addMethod(new Builtin(name));
    }

    public static void addMethod(StringResolverMethod method) {
        methods.put(method.getName(), method);
    }

    public String resolve(String text) {
        if (text == null)
            return null;
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int dollar; (dollar = text.indexOf('$', from)) >= 0;) {
            int open = dollar + 1;
            while (open < text.length() && Character.isLetter(text.charAt(open)))
                open++;
            int close = closing(text, open);
            if (open == dollar + 1 || close < 0) {
                out.append(text, from, dollar + 1);
                from = dollar + 1;
                continue;
            }
            String name = text.substring(dollar + 1, open);
            String inner = resolve(text.substring(open + 1, close));
            StringResolverMethod method = methods.get(name);
            out.append(text, from, dollar);
            if (method == null)
                out.append('$').append(name).append('(').append(inner).append(')');
            else {
                String[] args = inner.split(",", -1);
                for (int i = 0; i < args.length; i++)
                    args[i] = args[i].trim();
                String value = method.invoke(args);
                out.append(value == null ? "" : value);
            }
            from = close + 1;
        }
        return out.append(text.substring(from)).toString();
    }

    /** Index of the ')' that closes the '(' at open, or -1. */
    private static int closing(String text, int open) {
        if (open >= text.length() || text.charAt(open) != '(')
            return -1;
        for (int i = open, depth = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(')
                depth++;
            else if (c == ')' && --depth == 0)
                return i;
        }
        return -1;
    }

    /** Reads a dotted property path (get/is methods) from a bean. */
    public static Object property(Object bean, String path) throws StringResolverException {
        Object value = bean;
        for (String name : path.split("\\.")) {
            if (value == null)
                return null;
            try {
                value = new PropertyDescriptor(name, value.getClass(), readerName(value.getClass(), name), null).getReadMethod().invoke(value);
            } catch (Exception e) {
                throw new StringResolverException("no property " + name + " in " + path + ": " + e);
            }
        }
        return value;
    }

    private static String readerName(Class<?> type, String name) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            type.getMethod("is" + cap);
            return "is" + cap;
        } catch (NoSuchMethodException e) {
            return "get" + cap;
        }
    }

    private static class Builtin extends StringResolverMethod {
        private final String name;

        Builtin(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String invokeWithValidation(String[] args) throws StringResolverException {
            String arg = args[0];
            Wizard wizard = Wizard.getActiveWizard();
            switch (name.charAt(0)) {
                case 'P': {
                    ProductTree tree = wizard.getProject().getProductTree();
                    int dot = arg.indexOf('.');
                    ProductBean bean = dot < 0 ? null : tree.findProductBean(arg.substring(0, dot));
                    return String.valueOf(bean == null ? property(tree.getRoot(), arg) : property(bean, arg.substring(dot + 1)));
                }
                case 'W': {
                    int dot = arg.indexOf('.');
                    WizardBean bean = wizard.getWizardTree().findWizardBean(arg.substring(0, dot));
                    if (bean == null)
                        throw new StringResolverException("no wizard bean " + arg);
                    return String.valueOf(property(bean, arg.substring(dot + 1)));
                }
                case 'L':
                    try {
                        String text = ResourceBundle.getBundle(arg, Locale.getDefault()).getString(args[1]);
                        if (args.length == 2)
                            return text;
                        Object[] values = new Object[args.length - 2];
                        System.arraycopy(args, 2, values, 0, values.length);
                        return MessageFormat.format(text, values);
                    } catch (MissingResourceException e) {
                        return args.length > 1 ? args[1] : arg;
                    }
                case 'D':
                    if (arg.equals("temp"))
                        return System.getProperty("java.io.tmpdir");
                    if (arg.equals("desktop"))
                        return System.getProperty("user.home") + File.separator + "Desktop";
                    return System.getProperty("user.home");
                case 'J':
                    return System.getProperty(arg, "");
                case 'N':
                    return arg.replace('/', File.separatorChar);
                default:
                    String value = System.getProperty(arg, System.getenv(arg));
                    return value == null ? "" : value;
            }
        }
    }
}
