package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Esta anotação é usada para validar um CNPJ Base
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Field-only, kept at runtime so validation can read it reflectively.
        ElementType.FIELD
})
public @interface PelveRiaValidCnpjBase {
}
