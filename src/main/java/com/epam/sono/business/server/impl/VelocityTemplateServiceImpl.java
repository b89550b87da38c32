/*
 * Renders Velocity templates loaded from the classpath into strings. Each instance builds its own
 * VelocityEngine in its constructor, set up with a classpath resource loader, so template names
 * resolve under a root path inside the classpath. generateData looks the template up under that
 * root, builds a fresh context from the Velocity tools configuration plus the caller's parameters,
 * and merges both into an in-memory writer that it returns as text.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.VelocityTemplateService;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.ToolManager;

public class VelocityTemplateServiceImpl extends AbstractService implements VelocityTemplateService {

    private static final String VELOCITY_TOOL_CONF = "/velocity/conf/velocity-tools.xml";
    private static final String DEFAULT_VELOCITY_ROOT_PATH = "/velocity/templates";
    private static final String TEMPLATE_CHARSET = "UTF-8";

    private VelocityEngine velocityEngine;

    /**
     * Joined with "/" to every template name, so with the default root the name mail.vm resolves
     * to /velocity/templates/mail.vm on the classpath.
     */
    private String velocityRootPath = DEFAULT_VELOCITY_ROOT_PATH;

    public VelocityTemplateServiceImpl() {
        super();
        initVelocityEngine();

    }

    public VelocityTemplateServiceImpl(final String velocityRootPath) {
        super();
        this.velocityRootPath = velocityRootPath;
        initVelocityEngine();

    }

    @Override
    public String generateData(final String velocityTemplateName, final Map<String, Object> parameters) {

        Template htmlTemplate = velocityEngine.getTemplate(velocityRootPath + "/" + velocityTemplateName,
                TEMPLATE_CHARSET);

        StringWriter writer = new StringWriter();

        VelocityContext context = initVelocityContext(parameters);

        htmlTemplate.merge(context, writer);

        return writer.toString();
    }

    /**
     * A new ToolManager is created and configured on every call, so the tools file is reread per
     * render. Parameters are put into the outer context after the tools, so a parameter shadows
     * any tool with the same key.
     */
    private VelocityContext initVelocityContext(final Map<String, Object> parameters) {
        ToolManager velocityToolManager = new ToolManager();
        velocityToolManager.configure(VELOCITY_TOOL_CONF);

        VelocityContext context = new VelocityContext(velocityToolManager.createContext());

        for (Map.Entry<String, Object> param : parameters.entrySet()) {
            context.put(param.getKey(), param.getValue());
        }

        return context;
    }

    /**
     * Both constructors call this, so the engine is initialised before generateData can run.
     */
    private void initVelocityEngine() {

        Properties props = new Properties();
        props.setProperty("resource.loader", "class");
        props.setProperty("class.resource.loader.class",
                "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");

        velocityEngine = new VelocityEngine(props);
        velocityEngine.init();

    }

}
